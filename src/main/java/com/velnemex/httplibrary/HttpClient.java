/*
 * Builds Retrofit service proxies on top of a fresh OkHttpClient with fixed read and write
 * timeouts. Callers can supply application and network interceptors through an
 * InterceptorAddListener. It also holds a cache-rewriting interceptor that is built only when
 * initCatchInterceptor runs. Responses are decoded as raw strings, with Gson for other types, and
 * calls are exposed as RxJava 3 Observables.
 */
package com.velnemex.httplibrary;

import android.content.Context;
import android.text.TextUtils;

import com.velnemex.httplibrary.interceptor.InterceptorAddListener;
import com.velnemex.httplibrary.utils.NetUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * @Description: Retrofit网络请求客户端创建实例
 */
public class HttpClient {
    private static final Converter.Factory converterFactory = ScalarsConverterFactory.create();
    private static final CallAdapter.Factory rxjavaCallAdapterFactory = RxJava3CallAdapterFactory.create();

    /**
     * Used both as the timeout in seconds and as the cache max-age below.
     */
    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 10;

    /**
     * Stays null until initCatchInterceptor assigns it.
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR;

    private static OkHttpClient okHttpClient;

    public static void init() {

    }

    private static void initCatchInterceptor(Context context) {
        REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                String cachePage = originalResponse.headers().get("CachePage");
                // Only responses whose "CachePage" header is exactly "1" get their cache headers
                // rewritten.
                if (TextUtils.isEmpty(cachePage) || !"1".equals(cachePage)) {
                    //不缓存
                    return originalResponse;
                } else {
                    if (NetUtils.isConnected()) {
                        // Online, a response stays fresh for DEFAULT_TIMEOUT, which is 60 seconds.
                        String cacheControl = "public, max-age=" + HttpClient.DEFAULT_TIMEOUT;
                        return originalResponse.newBuilder()
                                .removeHeader("Pragma")
                                .removeHeader("Cache-Control")//清除头信息
                                .header("Cache-Control", cacheControl)
                                .build();
                    } else {
                        // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                        return originalResponse.newBuilder()
                                .removeHeader("Pragma")
                                .removeHeader("Cache-Control")
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                .build();
                    }
                }
            }
        };
    }

    /**
     * Each call builds a new OkHttpClient, so no interceptors or connection pools are shared
     * between services built here.
     */
    public static <T> T getHttpService(String baseUrl, Class<T> service, InterceptorAddListener interceptorAddListener) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Application interceptors run once per call. Network interceptors run for each network
        // request, including redirects.
        if (interceptorAddListener != null){
            List<Interceptor> interceptors = interceptorAddListener.addInterceptors();
            if (interceptors != null){
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            List<Interceptor> networkInterceptor = interceptorAddListener.addNetworkInterceptor();
            if (networkInterceptor != null){
                for (Interceptor interceptor : networkInterceptor) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }
        }
        // Retrofit picks the first converter that accepts a type. Scalars takes String and
        // primitive types, so Observable<String> gets raw text, and Gson handles any other body or
        // return type.
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(rxjavaCallAdapterFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
