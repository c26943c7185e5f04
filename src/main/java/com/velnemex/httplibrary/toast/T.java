package com.velnemex.httplibrary.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velnemex.httplibrary.BuildConfig;
import com.velnemex.httplibrary.HttpContext;

/**
 * Short toasts shown with the application context. They may be requested from any thread; the
 * toast itself is always shown on the main thread.
 */
public class T {
    /**
     * Shown only while BuildConfig.TOAST is on.
     */
    public static void s(String message) {
        if (BuildConfig.TOAST) {
            show(message);
        }
    }

    /**
     * Debug toast, shown only when BuildConfig.IS_DEBUG is on.
     */
    public static void ds(String message) {
        if (BuildConfig.IS_DEBUG) {
            show(message);
        }
    }

    private static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(HttpContext.context, message, Toast.LENGTH_SHORT).show());
    }
}
