/*
 * Parses response text as a JSON object, or as a JSON array when it is not an object, for postBean
 * calls that convert the whole body.
 */
package com.velnemex.httplibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velnemex.httplibrary.exception.ApiException;

import io.reactivex.rxjava3.functions.Function;

public class PrimaryFunctionOld implements Function<String, JSON> {
    @Override
    public JSON apply(String s){
        // An empty body fails with code -200, the same as in PrimaryFunction.
        if (TextUtils.isEmpty(s)) throw new ApiException("没有数据",-200);
        try {
            // For example, "[1,2]" fails here and is returned by parseArray.
            return JSON.parseObject(s);
        } catch (JSONException jsonException) {
            // 不是对象时按数组解析
            return JSON.parseArray(s);
        }
    }
}
