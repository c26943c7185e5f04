/*
 * Sets up process-wide state when the app starts. It stores the instance in a static field,
 * configures HttpContext with the build's base URL and an interceptor listener, and fills the
 * static app and device info fields. It then initializes MMKV and logs its root directory, copies
 * the stored user into LoginRepository, and initializes PlayerUtil. The user restore and player
 * setup run only after MMKV has been initialized.
 */
package com.tv.video;

import android.app.Application;
import android.util.Log;

import com.velnemex.httplibrary.HttpContext;
import com.velnemex.httplibrary.interceptor.InterceptorAddListener;
import com.tencent.mmkv.MMKV;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.ui.user.UserManager;
import com.tv.video.update.AppUtils;
import com.tv.videoplay.utils.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class MyApplication extends Application {
    /**
     * These static fields hold "" or 0 until onCreate fills them, so anything that reads them
     * earlier sees those defaults.
     */
    public static String appChannel = "";
    public static String appVersionName = "";
    public static int appVersionCode;
    public static String appPackage = "";
    public static String appName = "";
    public static String deviceModel = "";

    /**
     * Set as the first step of onCreate, so the calls later in onCreate can pass it as their
     * context.
     */
    public static MyApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        HttpContext.init(this, BuildConfig.BASE_URL, new InterceptorAddListener() {
            @Override
            public List<Interceptor> addInterceptors() {
                return new ArrayList<>();
            }

            @Override
            public List<Interceptor> addNetworkInterceptor() {
                return null;
            }
        });
        appVersionCode = AppUtils.getVersionCode(context);
        appVersionName = AppUtils.getVersionName(context);
        appName = getString(R.string.app_name);
        appPackage = "com.velmeria.xiaoxiaoys";
        appChannel = AppUtils.getChannelName(context, "UMENG_CHANNEL");
        deviceModel = AppUtils.getDeviceModel();
        // MMKV.initialize returns its storage root directory, which is only logged here.
        String dir = MMKV.initialize(this);
        Log.d("MyApplication", "mmkv root: " + dir);
        initUser();
        PlayerUtil.init(context);
    }

    /**
     * Copies whatever UserManager.INSTANCE.get() returns into the LoginRepository singleton.
     */
    private void initUser() {
        LoginRepository.getInstance().setLoggedInUser(UserManager.INSTANCE.get());
    }
}
