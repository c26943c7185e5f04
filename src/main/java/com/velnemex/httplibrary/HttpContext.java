/*
 * Holds process-wide settings that HttpMethods reads when its singleton is first created.
 */
package com.velnemex.httplibrary;

import android.app.Application;

import com.velnemex.httplibrary.interceptor.InterceptorAddListener;

public class HttpContext {
    public static String BASEURL = "";
    public static String TOKEN = "";
    public static Application context;
    public static InterceptorAddListener interceptorAddListener;
    /**
     * Must run before the first HttpMethods.getInstance() call. Later changes have no effect on
     * the client that is already built.
     */
    public static void init(Application application, String baseurl, InterceptorAddListener interceptorAddListener){
        BASEURL = baseurl;
        context = application;
        HttpContext.interceptorAddListener = interceptorAddListener;
    }
}
