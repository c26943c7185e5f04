/*
 * Turns a parsed fastjson value into the caller's result type, and serves as the last map step in
 * HttpMethods.toSubScribe.
 */
package com.velnemex.httplibrary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.functions.Function;

import java.lang.reflect.Type;

public class FinalFunction<T> implements Function<JSON, T> {
    /**
     * When empty or null, the whole JSON is converted. Otherwise only this field is read.
     */
    private String key;
    private Type type;

    public FinalFunction(String key, Type type) {
        this.key = key;
        this.type = type;
    }

    @Override
    /**
     * 无key时整体转换为type，否则取出key对应的值并按type转换
     */
    public T apply(JSON jsonObject) throws Exception {
        // With no key the input may be an object or an array. The branches below cast it to
        // JSONObject.
        if (TextUtils.isEmpty(key)){
            if (type != JSONObject.class) {
                return jsonObject.toJavaObject(type);
            }
            return (T) jsonObject;
        }
        if (type == String.class){
            String s = ((JSONObject) jsonObject).getString(key);
            // A missing string field yields "" rather than null.
            return (T) (s == null ? "":s);
        } else if (type == Boolean.class){
            Boolean aBoolean = ((JSONObject) jsonObject).getBoolean(key);
            // A missing boolean field yields false.
            return (T) (aBoolean == null ? Boolean.FALSE:aBoolean);
        } else if(type == Integer.class){
            // Integer and Double are returned as fastjson reads them, and that may be null.
            return (T) ((JSONObject) jsonObject).getInteger(key);
        } else if (type == Double.class){
            return (T) ((JSONObject) jsonObject).getDouble(key);
        } else if (type instanceof Class){
            return ((JSONObject) jsonObject).getJSONObject(key).toJavaObject(type);
        } else {
            return ((JSONObject) jsonObject).getJSONArray(key).toJavaObject(type);
        }
    }
}
