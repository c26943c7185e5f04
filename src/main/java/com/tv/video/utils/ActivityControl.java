/*
 * Static navigation helpers, each of which builds an explicit Intent for one screen, attaches that
 * screen's arguments as extras under fixed string keys, and starts it from the caller. The
 * receiving activities must read the same key names, so renaming a key here means renaming it
 * there too. No helper sets FLAG_ACTIVITY_NEW_TASK, so the variants that accept a plain Context
 * should still be given an Activity.
 */
package com.tv.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tv.video.ui.StarActivity;
import com.tv.video.ui.WebViewActivity;
import com.tv.video.ui.about.AboutActivity;
import com.tv.video.ui.detail.activity.MovieDetailActivity;
import com.tv.video.ui.detail.activity.WebPlayerActivity;
import com.tv.video.ui.home.activity.MainActivity;
import com.tv.video.ui.home.activity.ThemeActivity;
import com.tv.video.ui.search.SearchResultActivity;
import com.tv.video.ui.user.ChangePasswordActivity;
import com.tv.video.ui.user.LoginActivity;
import com.tv.video.ui.user.LogoffActivity;
import com.tv.video.ui.user.RegisterActivity;
import com.tv.video.ui.user.UserCenterActivity;

/**
 * activity控制类
 */
public class ActivityControl {


    /**
     * 启动主页
     */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开详情
     *
     * @param movieId id
     * @param context
     */
    public static void toMovieDetail(Integer movieId, Context context) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        // Because movieId is a boxed Integer, this call resolves to the Serializable overload of
        // putExtra. A null id is stored as given rather than rejected.
        intent.putExtra("movieId", movieId);
        context.startActivity(intent);
    }

    /**
     * 打开明星详情
     */
    public static void toStarDetail(String starName, String starPoster, Context context) {
        Intent intent = new Intent(context, StarActivity.class);
        intent.putExtra("starName", starName);
        intent.putExtra("starPoster", starPoster);
        context.startActivity(intent);
    }

    /***
     * 打开搜索结果
     * @param keyWord
     * @param context
     */
    public static void toSearchResult(String keyWord, Context context) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    public static void gotoAbout(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoLogin(Activity activity) {
        // The one-argument form passes a null userName, so the login screen receives the key
        // holding null.
        gotoLogin(activity, null);
    }

    public static void gotoLogin(Activity activity, String userName) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    public static void toWebView(String name,String url,Context context){
        Intent intent = new Intent(context, WebViewActivity.class);
        // The display name travels under the key title, not name, while the address uses url.
        intent.putExtra("title", name);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toRegister(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public static void toUserCenter(Activity activity) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
    }

    public static void toChangePassword(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    public static void toLogOff(Activity activity) {
        Intent intent = new Intent(activity, LogoffActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoTheme(Context context, String theme) {
        Intent intent = new Intent(context, ThemeActivity.class);
        // The theme string is passed unchanged, and ThemeActivity decides what it selects.
        intent.putExtra("theme", theme);
        context.startActivity(intent);
    }


    public static void toWebPlayer(Activity activity, String url, int screen) {
        Intent intent = new Intent(activity, WebPlayerActivity.class);
        intent.putExtra("url", url);
        // screen is sent as an int extra, and its meaning is decided by WebPlayerActivity.
        intent.putExtra("screen", screen);
        activity.startActivity(intent);
    }
}
