/*
 * Lets a parsed response through only when its "code" field is 200, and otherwise fails the stream
 * with an ApiException.
 */
package com.velnemex.httplibrary;

import com.alibaba.fastjson.JSONObject;
import com.velnemex.httplibrary.exception.ApiException;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * @Description: 过滤code
 */
public class FilterPredicate implements Predicate<JSONObject>{
    @Override
    public boolean test(JSONObject jsonObject) throws Exception {
        int code = jsonObject.getInteger("code");
        // For example, code 401 raises ApiException(msg, 401), and the observer gets it in
        // onError.
        if (code != 200) throw new ApiException(jsonObject.getString("msg"),code);
        return true;
    }
}
