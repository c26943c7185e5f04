/*
 * Turns a response string into an instance of the given class through GsonUtil, as an RxJava
 * BiFunction.
 */
package com.velnemex.httplibrary;

import com.velnemex.httplibrary.utils.GsonUtil;

import io.reactivex.rxjava3.functions.BiFunction;

public class HttpResultFuncBean<T> implements BiFunction<String ,Class<T>,T> {
    @Override
    public T apply(String s, Class<T> tClass) {
        // Only delegates to parseBean.
        return parseBean(s,tClass);
    }
    private T parseBean(String response,Class<T> tClass){
        return GsonUtil.fromJson(response,tClass);
    }
}
