/*
 * Base RxJava observer for HTTP calls. It warns once when the device is found offline and turns
 * failures into messages passed to T.s. onStart checks connectivity. onComplete and onError
 * dispose the observer, and onError then routes the throwable to error, which subclasses may
 * override.
 */
package com.velnemex.httplibrary.progress;

import com.alibaba.fastjson.JSONException;
import com.velnemex.httplibrary.exception.ApiException;
import com.velnemex.httplibrary.toast.T;
import com.velnemex.httplibrary.utils.NetUtils;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class HttpCallBack<B> extends DisposableObserver<B>{

    /**
     * Static, so it is shared by every callback. The offline message appears only on the first
     * start after connectivity is lost, until a connected start resets it.
     */
    private static boolean isConnected = true;

    @Override
    protected void onStart() {
        super.onStart();
        boolean connected = NetUtils.isConnected();
        if (!connected && isConnected){
            T.s("您的设备已断开网络");
            isConnected = false;
        }else if (connected){
            isConnected = true;
        }

    }

    @Override
    public void onComplete() {
        if (!isDisposed()){
            dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()){
            dispose();
        }
        error(e);
    }

    /**
     * Returns true for timeouts, connect failures and ApiException, which go to T.s. HTTP and JSON
     * errors go to T.ds and, like unmatched types, return false.
     */
    public boolean error(Throwable e){
        if (e instanceof SocketTimeoutException) {
            T.s("网络请求超时，请稍后再试！");
            return true;
        } else if (e instanceof ConnectException){
            T.s("网络中断，请检查您的网络状态");
            return true;
        }else if (e instanceof ApiException) {
            T.s(e.getMessage());
            return true;
        } else if (e instanceof HttpException) {
            T.ds(e.getMessage());
        } else if (e instanceof JSONException) {
            T.ds(e.getMessage());
        }
        return false;
    }
}
