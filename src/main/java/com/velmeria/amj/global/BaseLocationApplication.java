/*
 * Sets up process-wide state when Android creates the app. It keeps a static Context, pins font
 * scaling, and in onCreate runs setApplication, which sets up activity lifecycle tracking,
 * refresh-list defaults, the video player and the updater. It then calls privacyServiceInit, which
 * runs the analytics and ad-package initializers. Several of those steps check UserModel's
 * privacy-agreement flag, so only a reduced setup runs before the user agrees. UserModel's
 * sAPPBackGround flag is shared: onTrimMemory sets it when the UI is hidden, and the lifecycle
 * callback from initActivityManager clears it and may show an ad when certain activities resume.
 */
package com.velmeria.amj.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import anetwork.channel.http.NetworkSdkSetting;

import com.dueeeke.videoplayer.player.u3007ou30070Ou30070O;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.Oo0;
import com.scwang.smart.refresh.layout.listener.u3007O8;
import com.scwang.smart.refresh.layout.listener.u3007o0u3007o0;
import com.velmeria.amj.ad.Ou3007u3007u3007o;
import com.velmeria.amj.engine.oo0u3007OOu3007O8;
import com.velmeria.amj.tzyCommon.engine.O8u3007oO8u300788;
import com.velmeria.amj.tzyCommon.engine.u3007Ooo;
import com.velmeria.amj.tzyCommon.global.u3007O;
import com.velmeria.amj.tzyCommon.utils.Ou300780Oo0O;
import com.velmeria.amj.tzyCommon.utils.u30078u30070;
import com.velmeria.amj.ui.activity.HomeMediaActivity;
import com.velmeria.amj.ui.activity.SearchMediaActivity;
import com.velmeria.amj.ui.activity.SearchResultActivity;
import com.velmeria.amj.ui.activity.mj.AmjDetailActivity;
import com.velmeria.amj.ui.activity.mj.AmjDetailActivity2;
import com.velmeria.amj.ui.activity.mj.ComicDetailActivity;
import com.velmeria.amj.ui.view.refresh.DeliveryHeader;
import com.velmeria.mfys.R;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.socialize.PlatformConfig;

import java.util.Map;

@Keep
public class BaseLocationApplication extends Application {

    /**
     * Static handle to a Context for code without its own. attachBaseContext fills it with the
     * base context, and onCreate replaces it with the application context. Volatile so a thread
     * reading it after startup sees the latest assignment.
     */
    public static volatile Context mContext = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext and before anything else, so
        // classes kept in secondary dex files can load on older Android versions that lack native
        // multidex support.
        MultiDex.install(this);
        mContext = base;
        // Falls back to the application context if the framework passed a null base.
        if (mContext == null) {
            mContext = getApplicationContext();
        }
    }

    //固定字体缩放，不跟随系统设置
    @Override
    public Resources getResources() {
        // Runs on every call, so any resource lookup through the app resets fontScale to 1.0
        // before returning. It edits the Resources' Configuration in place and pushes it back with
        // updateConfiguration. As a result, text sizes in sp render as if the system font scale
        // were 1.0.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.fontScale = 1.0f;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * Returns the first argument unless it is null or empty, otherwise the second. For example,
     * getString("", "x") and getString(null, "x") both return "x", and getString("a", "x") returns
     * "a". The fallback may itself be null.
     */
    public String getString(String stringBuilder,String contentBuilder){
        String string = null;
        if (TextUtils.isEmpty(stringBuilder)){
            string = contentBuilder;
        }else {
            string = stringBuilder;
        }
        return string;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Overwrites the base context stored in attachBaseContext with the application context,
        // which lives as long as the process.
        mContext = getApplicationContext();

        setApplication();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels are ignored, so the flags change only when all of the app's UI has
        // been hidden.
        if (level == TRIM_MEMORY_UI_HIDDEN) {//应用退到后台
            UserModel.getInstance().sAPPBackGround = true;
            // Sets both flags; sAPPBackGround is cleared again only when one of the activities
            // listed in onActivityResumed comes back.
            UserModel.getInstance().sAPPInitSplashFinish = true;
            Map<String, String> params = u3007O.O8〇oO8〇88();
            params.put("cycle_v1", "app background");
            u3007O.〇O8(BaseLocationApplication.this, "APP_LAUNCHER_INFO", params);

        }
    }

    /**
     * 初始化各组件
     */
    public synchronized void setApplication() {
        // A single try wraps every step, so an exception in one step skips all later ones,
        // including privacyServiceInit, and is passed to the shared exception handler instead of
        // crashing startup.
        try {
            initLeakCanary();
            // u3007Ooo receives mContext before any later step, and the static initializers below
            // read their Context back through u3007Ooo.getContext(), so this call must stay ahead
            // of privacyServiceInit.
            u3007Ooo.O8〇oO8〇88(this.mContext);
            initActivityManager(this);
            initSmartRefreshLayout();
            com.velmeria.amj.tzyCommon.global.u3007ou30070Ou30070O.O8〇oO8〇88(this.mContext);

            initVideoPlayer();
            initXUpdate();
            privacyServiceInit();

        } catch (Exception e) {
            com.velmeria.amj.tzyCommon.global.oo0u3007OOu3007O8.O8〇oO8〇88(e);
        }
    }
    private void initLeakCanary() {
    }
    private void initActivityManager(@NonNull Application application){
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Hands each newly created activity to the singleton from
                // O8u3007oO8u300788.〇Ooo(). onActivityDestroyed hands it back through 〇O8, so the
                // singleton sees both ends of every activity's life.
                O8u3007oO8u300788.〇Ooo().O8〇oO8〇88(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming an activity not in this list leaves sAPPBackGround true, so the first
                // listed activity resumed after returning to the foreground is the one that logs
                // the event and may show an ad.
                if (UserModel.getInstance().sAPPBackGround){
                    if (activity instanceof HomeMediaActivity || activity instanceof SearchMediaActivity || activity
                        instanceof SearchResultActivity
                        || activity instanceof ComicDetailActivity || activity instanceof AmjDetailActivity2 || activity
                        instanceof AmjDetailActivity) {// 从后台唤醒
                        UserModel.getInstance().sAPPBackGround = false;
                        Map<String, String> params = u3007O.O8〇oO8〇88();
                        params.put("cycle_v1", "app foreground");
                        u3007O.〇O8(BaseLocationApplication.mContext, "APP_LAUNCHER_INFO", params);
                        // Picks one of two ad calls. With configShowPaster true, it uses 4814,
                        // 4816 and 1. With it false and configShowCsjSplashProbability at, for
                        // example, 70, it uses 10086, 10088 and 2. At a value such as 50, no ad
                        // call is made.
                        if (UserModel.getInstance().configShowPaster) {
                            com.velmeria.amj.ad.O8u3007oO8u300788.〇o0〇o0(activity, null, 4814, 4816, 1);
                        } else if (!UserModel.getInstance().configShowPaster && UserModel.getInstance()
                            .configShowCsjSplashProbability >= 66) {
                            com.velmeria.amj.ad.O8u3007oO8u300788.〇o0〇o0(activity, null, 10086, 10088, 2);
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                O8u3007oO8u300788.〇Ooo().〇O8(activity);
            }
        });
    }
    private void initSmartRefreshLayout() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // These static SmartRefreshLayout defaults apply only to layouts created after they are
        // set, which is why they are installed at application start, before any activity inflates
        // a list.
        SmartRefreshLayout.setDefaultRefreshInitializer(new u3007o0u3007o0() {//设置全局默认参数
            @Override
            public void O8〇oO8〇88(@NonNull Context context, @NonNull Oo0 refreshLayout) {
                refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
                refreshLayout.setEnableOverScrollDrag(false);
                refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
                refreshLayout.setEnableHeaderTranslationContent(true);
                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
                refreshLayout.setEnableScrollContentWhenRefreshed(true);
                refreshLayout.setPrimaryColorsId(R.color.transparent, R.color.rgb_255_255_255);
                refreshLayout.setFooterMaxDragRate(1.5f);
                refreshLayout.setFooterHeight(40);//设置上拉底部高度
                // Tags the layout's view with "tzy", marking every layout built from these
                // defaults.
                refreshLayout.getLayout().setTag("tzy");
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new u3007O8() {//设置全局默认页眉
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.u3007o0u3007o0 O8〇oO8〇88(@NonNull Context context, @NonNull Oo0 refreshLayout) {
                DeliveryHeader deliveryHeader = new DeliveryHeader(context);
                // The DeliveryHeader background is transparent, so the content behind it shows
                // through while pulling.
                deliveryHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                return deliveryHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smart.refresh.layout.listener.u3007Ooo() {//设置全局默认页脚
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.u3007O8 O8〇oO8〇88(@NonNull Context context, @NonNull Oo0 layout) {
                BallPulseFooter ballPulseFooter = new BallPulseFooter(context);
                return ballPulseFooter;
            }
        });
    }

    /**
     * Public and static, so it can run outside setApplication as well. Its own try keeps a failing
     * SDK from reaching setApplication's handler, but later initializers in this list are skipped
     * after the first exception.
     */
    public static void privacyServiceInit(){
        try{
            initCSJ();
            initGDT();
            initTalkingData();
            initUmengMtj();
            initWebView();
            initPhoneInfo();
            u30078u30070.〇Ooo(false);
        }catch (Exception e){
            com.velmeria.amj.tzyCommon.global.oo0u3007OOu3007O8.O8〇oO8〇88(e);
        }finally {
            // The finally block runs even when an initializer throws, so sThreeSDKInit always
            // mirrors the current privacy-agreement flag after each call, not whether setup
            // succeeded.
            UserModel.getInstance().sThreeSDKInit = UserModel.getInstance().getUserPrivacyAgree();
        }
    }
    private static void initGDT() {
        com.velmeria.amj.ad.u3007O.O8〇oO8〇88(u3007Ooo.getContext());
    }
    private static void initCSJ() {
        Ou3007u3007u3007o.〇oO(u3007Ooo.getContext());
    }

    private static void startWatchDogLocker() {
    }

    private static void initCloudParams() {
        UMRemoteConfig mRemoteConfig = UMRemoteConfig.getInstance();
        // Auto-update mode is enabled and local XML defaults are set, so values are available
        // before any fetch completes.
        mRemoteConfig.setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build());
        if (UserModel.getInstance().isOfflineChannel()) {
            mRemoteConfig.setDefaults(R.xml.umeng_cloud_config_params_kinf);
        } else {
            mRemoteConfig.setDefaults(R.xml.umeng_cloud_config_params_kinf);
        }
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                // Activates each newly fetched configuration as soon as the fetch completes, so
                // fresh remote values take effect without waiting for another trigger.
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
            }
        });
    }
    private static void initUmengMtj() {
        try {
            // Without agreement, only the refusal is submitted and preInit runs. Full init, remote
            // config, the OAID request and network setup all wait for a later call made after the
            // user agrees.
            if (UserModel.getInstance().getUserPrivacyAgree()) {
                UMConfigure.setLogEnabled(false);
                UMConfigure.submitPolicyGrantResult(u3007Ooo.getContext(), true);
                initCloudParams();
                initUyumao();
                NetworkSdkSetting.init(u3007Ooo.getContext());
                UMConfigure.preInit(u3007Ooo.getContext(), "YOUR_UMENG_APP_KEY", null);
                UMConfigure.init(u3007Ooo.getContext(), "YOUR_UMENG_APP_KEY", null,
                                 UMConfigure.DEVICE_TYPE_PHONE, "");

                PlatformConfig.setWXFileProvider(u3007Ooo.getContext().getPackageName() + ".fileprovider");
                // The OAID arrives asynchronously. The callback stores it in UserModel and then
                // calls oo0u3007OOu3007O8.O8〇oO8〇88(), which runs after the value is saved,
                // whenever the lookup finishes.
                UMConfigure.getOaid(u3007Ooo.getContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        UserModel.getInstance().setDevOaid(oaid);
                        oo0u3007OOu3007O8.O8〇oO8〇88();
                    }
                });
            } else {
                UMConfigure.submitPolicyGrantResult(u3007Ooo.getContext(), false);
                UMConfigure.preInit(u3007Ooo.getContext(), "YOUR_UMENG_APP_KEY", null);
            }
            // Page collection mode is set in both branches, whether or not the user has agreed.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            com.velmeria.amj.tzyCommon.global.oo0u3007OOu3007O8.O8〇oO8〇88(e);
        }
    }

    private static void initUyumao() {
        // Passes false to the first setting and true to the other five, all with the shared
        // Context.
        com.uyumao.sdk.O8u3007oO8u300788.O8〇oO8〇88(u3007Ooo.getContext(), false);
        com.uyumao.sdk.O8u3007oO8u300788.〇Ooo(u3007Ooo.getContext(), true);
        com.uyumao.sdk.O8u3007oO8u300788.〇O8(u3007Ooo.getContext(), true);
        com.uyumao.sdk.O8u3007oO8u300788.〇o0〇o0(u3007Ooo.getContext(), true);
        com.uyumao.sdk.O8u3007oO8u300788.〇oO(u3007Ooo.getContext(), true);
        com.uyumao.sdk.O8u3007oO8u300788.Oo0(u3007Ooo.getContext(), true);
    }
    private static void initTalkingData() {
        if (UserModel.getInstance().getUserPrivacyAgree()) {
            String appID = "";
            if (TextUtils.isEmpty("YOUR_TALKINGDATA_APP_ID")) {
                appID = "YOUR_TALKINGDATA_APP_ID_2";
            } else {
                appID = "YOUR_TALKINGDATA_APP_ID";
            }
            // The fourth argument is built as package name, app name and the value from
            // oo0u3007OOu3007O8.Oo(), joined by "-".
            TalkingDataSDK.init(u3007Ooo.getContext(),
                                appID,
                                null,
                                u3007Ooo.getContext().getPackageName() + "-" + UserModel.getInstance().getAppName() +
                                    "-" + com.velmeria.amj.tzyCommon.utils.oo0u3007OOu3007O8.Oo());
            // Runs only after the user agrees, like the init above it.
            TalkingDataSDK.setReportUncaughtExceptions(true);
        }
    }

    private static void initBaiDuMtj() {
    }

    private void initVideoPlayer() {
        // Builds the player settings through the chain started by u3007O.O8〇oO8〇88(), attaching an
        // Ou300780Oo0O instance, and hands the object from the final call to
        // u3007ou30070Ou30070O.〇o0〇o0.
        u3007ou30070Ou30070O.〇o0〇o0(
                com.dueeeke.videoplayer.player.u3007O.O8〇oO8〇88()
                .Oo(false)
                .O〇o8ooOo〇(com.dueeeke.videoplayer.ijk.u3007Ooo.〇Ooo())//设置PlayerFactory
                .O〇80Oo0O(false)
                .oo0〇OO〇O8(true)
                .〇8〇0(0)
                .OO〇8(true)
                .o0o8〇(false)
                .O〇〇〇o(new Ou300780Oo0O())
                .〇00oOOo());
    }
    private static void initWebView() {
    }

    private void initXUpdate() {
        // Receives the Application first, then a default configuration object, in that order.
        com.xuexiang.xupdate.easy.O8u3007oO8u300788.〇Ooo(this);
        com.xuexiang.xupdate.easy.O8u3007oO8u300788.〇o0〇o0(new com.xuexiang.xupdate.easy.config.O8u3007oO8u300788());
    }

    private static void initPhoneInfo() {
        if (UserModel.getInstance().getUserPrivacyAgree()){//同意的情况下才进入
            // Calls the same class that the OAID callback in initUmengMtj notifies.
            oo0u3007OOu3007O8.〇Ooo();
        }

    }


}
