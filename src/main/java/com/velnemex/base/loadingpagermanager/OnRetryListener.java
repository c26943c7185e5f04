/*
 * Callback with one no-argument method that asks for a retry.
 */
package com.velnemex.base.loadingpagermanager;

public interface OnRetryListener {

    void onRetry();

}
