package com.velnemex.httplibrary.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Every method delegates to fastjson's JSON class.
 */
public class GsonUtil {

    /**
     * 解析Json数据
     * @param json 需要解析的字符串
     * @param cls 需要解析的类
     * @param <T> 解析后的类型
     * @return Object类型
     */
    public static<T> T fromJson(String json, Class<T> cls) {
        // Empty or null input and any parse failure both return null, so callers must null-check.
        if (TextUtils.isEmpty(json)) return null;
        try {
          return JSON.parseObject(json,cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static<T> List<T> json2Array(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseArray(json,cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析Json数据的工具方法
     * @param data json数据
     * @param type 需要解析的类型
     * @param parseKey json中需要解析的key
     */
    public static <T> T parse(String data, Type type, String parseKey) {
        // No empty check or catch here: parse errors propagate, and a missing parseKey leaves the
        // object null and fails with NullPointerException.
        JSONObject jobj = JSON.parseObject(data);
        // A plain Class is read from a nested object; any other Type, such as a parameterized
        // List<Foo>, is read from the array under the key.
        if (type instanceof Class<?>) {
            JSONObject object = jobj.getJSONObject(parseKey);
            return object.toJavaObject(type);
        }
        JSONArray jsonArray = jobj.getJSONArray(parseKey);
        return JSON.parseObject(jsonArray.toJSONString(), type);
    }

    /**
     * 解析Json数据的工具方法
     * @param data json数据
     * @param type 需要解析的类型
     */
    public static <T> T parse(String data, Type type) {
        // Failures return null without printing anything.
        if (TextUtils.isEmpty(data)) return null;
        try {
            return JSON.parseObject(data, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将对象转成json串
     * @param object 对象
     * @return json串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 从json串中解析出int
     * @param json json
     * @param key sign
     * @return int value
     */
    public static int parseInt(String json , String key){
        // A missing key yields 0 rather than an exception; invalid JSON still throws.
        return JSON.parseObject(json).getIntValue(key);
    }

    /**
     * 从json串中解析出string(key 存放的是string类型的 value)
     * @param json json
     * @param key sign
     * @return string value
     */
    public static String parseString(String json , String key){
        return JSON.parseObject(json).getString(key);
    }

    /**
     * 从json串中解析出boolean(key 存放的是boolean类型的 value)
     * @param json json
     * @param key sign
     * @return boolean value
     */
    public static boolean parseBoolean(String json , String key){
        // A missing key yields false.
        return JSON.parseObject(json).getBooleanValue(key);
    }
    /**
     * 从json串中解析出long
     * @param json json
     * @param key sign
     * @return long value
     */
    public static long parseLong(String json , String key){
        return JSON.parseObject(json).getLongValue(key);
    }


    /**
     * 从json串中解析出double
     * @param json json
     * @param key sign
     * @return double value
     */
    public static double parseDouble(String json , String key){
        return JSON.parseObject(json).getDoubleValue(key);
    }


    /**
     * 将对象转成 Map 键值对的形式
     * @param object 对象
     * @return Map
     */
    public static Map<String, Object> javaBean2Map(Object object) {
        // Round-trips through a JSON string, so nested objects come back as fastjson JSONObject
        // values, not the original types.
        return JSON.parseObject(toJson(object));
    }
}
