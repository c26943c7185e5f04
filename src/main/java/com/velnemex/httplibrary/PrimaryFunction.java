/*
 * Parses response text into a fastjson JSONObject as the first step of the HttpMethods pipeline.
 */
package com.velnemex.httplibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnemex.httplibrary.exception.ApiException;

import io.reactivex.rxjava3.functions.Function;

public class PrimaryFunction implements Function<String,JSONObject> {
    @Override
    public JSONObject apply(String s){
        // A null or empty body fails with code -200 before parsing.
        if (TextUtils.isEmpty(s)) throw new ApiException("没有数据",-200);
        return JSON.parseObject(s);
    }
}
