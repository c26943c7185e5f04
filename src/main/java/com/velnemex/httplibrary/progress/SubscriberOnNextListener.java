/*
 * Result listener: subclasses must implement onNext, and onError does nothing unless overridden.
 */
package com.velnemex.httplibrary.progress;

/**
 * <pre>
 *     desc   : 成功后的回调
 * </pre>
 */

public abstract class SubscriberOnNextListener<T> {

    public abstract void onNext(T t);

    public void onError(Throwable e){}
}
