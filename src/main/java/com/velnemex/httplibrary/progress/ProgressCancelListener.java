/*
 * Package-private interface with a single cancel-notification method.
 */
package com.velnemex.httplibrary.progress;

interface ProgressCancelListener {
    void onCancelProgress();
}
