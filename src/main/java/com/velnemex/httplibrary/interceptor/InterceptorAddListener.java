/*
 * Lets outside code supply OkHttp interceptor lists, kept as network interceptors and ordinary
 * interceptors.
 */
package com.velnemex.httplibrary.interceptor;

import java.util.List;

import okhttp3.Interceptor;

/**
 * <pre>
 *     desc   :添加拦截器接口，外部实现方法
 * </pre>
 *
 */
public interface InterceptorAddListener {

    List<Interceptor> addNetworkInterceptor();

    List<Interceptor> addInterceptors();

}
