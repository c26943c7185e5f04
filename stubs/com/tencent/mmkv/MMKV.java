/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV); not the real library. The served MMKV is
 * native code that cannot load on the JVM, so this one hands its values on to SharedPreferences,
 * which keeps them across restarts. Only the members the app calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static MMKV sDefault;

    private final String mMmapId;

    private MMKV(String mmapId) {
        mMmapId = mmapId;
    }

    /**
     * Keeps the application context whose SharedPreferences hold the values, and returns the
     * folder they are written to. Must run before any instance is used.
     */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return new File(sContext.getApplicationInfo().dataDir, "shared_prefs").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (sDefault == null) {
            sDefault = new MMKV(DEFAULT_ID);
        }
        return sDefault;
    }

    /**
     * Looked up on each call, so an instance follows the context of the latest initialize.
     */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences(mMmapId, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    /**
     * Null when nothing has been saved under the key.
     */
    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * False when nothing has been saved under the key.
     */
    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
