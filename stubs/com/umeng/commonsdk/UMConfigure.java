/*
 * Stand-in for com.umeng.commonsdk.UMConfigure (Umeng analytics SDK); not the real library.
 * It sends nothing anywhere; init only logs while logging is on.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) {
            Log.i("UMConfigure", "init " + appKey + ", channel " + channel + ", device type " + deviceType
                    + " (stand-in: nothing is sent)");
        }
    }
}
