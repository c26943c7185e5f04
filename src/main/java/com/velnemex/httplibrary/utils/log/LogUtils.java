package com.velnemex.httplibrary.utils.log;

import android.util.Log;

import com.velnemex.httplibrary.BuildConfig;

public class LogUtils {
    private static final String TAG = "HttpLog";

    /**
     * Logs at error level while BuildConfig.HTTP_LOG is on.
     */
    public static void e(String message) {
        if (BuildConfig.HTTP_LOG) {
            Log.e(TAG, message);
        }
    }
}
