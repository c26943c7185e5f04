/*
 * Wraps ClientApi calls for callers as a lazily created singleton. Raw String responses pass
 * through a pipeline: PrimaryFunction parses them to JSON, FilterPredicate rejects any code other
 * than 200, and FinalFunction pulls out a key or converts to the requested type. toSubScribe then
 * runs the request on the io scheduler and delivers results on the Android main thread. Methods
 * returning Observable only build the request, while those taking an observer also subscribe it.
 */
package com.velnemex.httplibrary;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnemex.httplibrary.exception.ApiException;
import com.velnemex.httplibrary.progress.ProgressCallback;
import com.velnemex.httplibrary.progress.ProgressLoadFile;
import com.velnemex.httplibrary.progress.UploadFileCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: Retrofit方式请求实现类
 */
public class HttpMethods {

    private static final String TAG = "HttpMethods";

    /**
     * Built from HttpContext values when the singleton is constructed, so HttpContext.init has to
     * come first.
     */
    private final ClientApi clientApi = HttpClient.getHttpService(HttpContext.BASEURL,ClientApi.class,HttpContext.interceptorAddListener);
    public ClientApi getClient(){
        return clientApi;
    }
    private HttpMethods() {
    }

    public static HttpMethods getInstance() {
        return Holder.SINGLE;
    }

    /**
     * The JVM initializes Holder on the first getInstance() call, which makes creation lazy and
     * done only once.
     */
    private static class Holder {
        private static final HttpMethods SINGLE = new HttpMethods();
    }

    /**
     * Subscribes the observer and returns it as the Disposable, so the caller can cancel the
     * request through the same object.
     */
    public <T> Disposable toSubScribe(Observable<? extends JSON> observable, String key, Type type, DisposableObserver<T> blockSubscriber) {
        observable.map(new FinalFunction<T>(key, type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blockSubscriber);
        return blockSubscriber;
    }

    public Observable<JSONObject> filter(Observable<String> observable) {
        return observable.map(new PrimaryFunction()).filter(new FilterPredicate());
    }

    /**
     * A null map is replaced by an empty one, so no query parameters are sent.
     */
    public Observable<String> get(String url, Map<String, Object> paramsMap) {
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.get(url, paramsMap);
    }

    public  Observable<String> getWithHeader(String url, Map<String, Object> paramsMap,Map<String, Object> headParamsMap) {
        if (headParamsMap == null) headParamsMap =  new HashMap<>(0);
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.getWithHeader(url, paramsMap, headParamsMap);
    }

    public  Observable<String> getWithHeader(String url, Map<String, Object> paramsMap,String userAgent){
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.getWithHeader(url, paramsMap, userAgent);
    }

    /**
     * Parses the response, then checks its code, then converts it.
     */
    public <T> Disposable getBean(String url, Map<String, Object> paramsMap, String key, Type type, DisposableObserver<T> blockSubscriber) {
        return toSubScribe(filter(get(url, paramsMap)), key, type, blockSubscriber);
    }
    /**
     * Delivers the raw response text with no parsing or code check.
     */
    public  Disposable getBeanWithHeader(String url, Map<String, Object> paramsMap,Map<String, Object> headMap,DisposableObserver<String> blockSubscriber) {
        getWithHeader(url, paramsMap,headMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blockSubscriber);
        return blockSubscriber;
    }

    /**
     * Unlike getBean, there is no code check, so any parsed object reaches FinalFunction.
     */
    public <T> Disposable get(String url, Map<String, Object> paramsMap, String key, Type type, DisposableObserver<T> blockSubscriber) {
        return toSubScribe(get(url, paramsMap).map(new PrimaryFunction()), key, type, blockSubscriber);
    }

    public Observable<String> post(String url, Map<String, Object> paramsMap) {
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.post(url, paramsMap);
    }


    public <T> Disposable postBean(String url, Map<String, Object> paramsMap, String key, Type type, DisposableObserver<T> blockSubscriber) {
        return toSubScribe( filter(post(url, paramsMap))
                , key, type, blockSubscriber);
    }

    /**
     * Skips the code check in both branches.
     */
    public <T> Disposable postBean(String url, Map<String, Object> paramsMap, Type type, DisposableObserver<T> blockSubscriber) {
        if (type == String.class || type == Boolean.class || type == Integer.class || type == Double.class) {
            // 简单类型：把原始响应包装在"key"下再取出
            return toSubScribe(post(url, paramsMap).map(new Function<String, JSONObject>() {
                @Override
                public JSONObject apply(String s) throws Throwable {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.fluentPut("key",s);
                    return jsonObject;
                }
            })
                    , "key", type, blockSubscriber);
        }
        // Other types convert the whole body, which is parsed as an object or, failing that, as an
        // array.
        return toSubScribe(post(url, paramsMap).map(new PrimaryFunctionOld()), null, type, blockSubscriber);
    }
    public Observable<String> postWithJson(String url, Map<String, Object> paramsMap, Object object) {
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.postWithJson(url, paramsMap,object);
    }


    public <T> Disposable postWithJson(String url, Map<String, Object> paramsMap, Object object, String key, Type type, DisposableObserver<T> blockSubscriber) {
        return toSubScribe( filter(postWithJson(url, paramsMap,object))
                , key, type, blockSubscriber);
    }

    public Observable<String> put(String url, Map<String, Object> paramsMap) {
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.put(url, paramsMap);
    }

    public <T> Disposable putBean(String url, Map<String, Object> paramsMap, String key, Class<T> cls, DisposableObserver<T> blockSubscriber) {
        return toSubScribe( filter(put(url, paramsMap)),
                key, cls, blockSubscriber);
    }

    public Observable<String> putWithJson(String url, Map<String, Object> paramsMap, Object object) {
        if (paramsMap == null) paramsMap =  new HashMap<>(0);
        return clientApi.putWithJson(url, paramsMap,object);
    }
    public <T> Disposable putWithJson(String url, Map<String, Object> paramsMap, Object object,String key, Class<T> cls, DisposableObserver<T> blockSubscriber) {
        return toSubScribe( filter(putWithJson(url, paramsMap,object)),
                key, cls, blockSubscriber);
    }

    /**
     * Returns null, after logging, when the file is null or missing.
     */
    public Observable<String> pushFile(String url, Map<String, Object> paramsMap, File file, ProgressCallback progressCallback) {
        if (file == null) {
            Log.e(TAG, "文件路径不能为空");
            return null;
        }
        if (!file.exists()) {
            Log.e(TAG, "文件不存在");
            return null;
        }
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        if (paramsMap == null) new HashMap<>(0);
        else {
            // Each parameter becomes a text/plain part whose value comes from String.valueOf, so a
            // null value is sent as "null".
            for (String s : paramsMap.keySet()) {
                RequestBody value = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), String.valueOf(paramsMap.get(s)));
                requestBodyMap.put(s, value);
            }
        }

        // The file goes in the form field "file" as octet-stream, and progressCallback reports
        // progress while it is written.
        MultipartBody.Part filePart = PushFileManager.pushFileBackpart(file, "application/octet-stream", "file", progressCallback);

        return clientApi
                .pushFile(url, requestBodyMap, filePart);
    }

    public void loadFile(String url, Map<String,Object> maps,File file, UploadFileCallback subscriber) {
        if (maps == null) maps =  new HashMap<>(0);
        clientApi.loadFile(url, maps)
                //在io线程发起请求
                .subscribeOn(Schedulers.io())
                //指定取消订阅事件所在的线程池
                .unsubscribeOn(Schedulers.io())
                //写入文件并回调进度
                .doOnNext(new ProgressLoadFile(file, subscriber))
                //指定接收返回值线程池
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * blockSubscriber acts both as the upload progress callback and as the result observer. A null
     * or missing file reaches it as an error.
     */
    public <T> Disposable pushFile(String url, Map<String, Object> paramsMap, File file, String key, Class<T> cls, UploadFileCallback<T> blockSubscriber) {
        Observable<String> upload = pushFile(url, paramsMap, file, blockSubscriber);
        // A null upload is replaced by an error stream, so blockSubscriber receives "文件不存在" in
        // onError instead of a NullPointerException.
        return toSubScribe(filter(upload != null ? upload : Observable.<String>error(new ApiException("文件不存在"))), key,
                cls, blockSubscriber);
    }

    public Observable<String> delete(String url) {
        return clientApi.delete(url);
    }

    public <T> Disposable delete(String url, String key, Class<T> cls, DisposableObserver<T> blockSubscriber) {
        // Checks the code and converts the DELETE response like the other bean calls.
        return toSubScribe(filter(delete(url)),
                key, cls, blockSubscriber);
    }

    /**
     * Wraps a string as a text/plain body with no charset parameter.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


}
