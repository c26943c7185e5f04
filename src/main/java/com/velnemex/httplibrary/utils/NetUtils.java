package com.velnemex.httplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnemex.httplibrary.HttpContext;

public class NetUtils {

    /**
     * Whether the active network is connected. Needs HttpContext.context and the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) HttpContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
