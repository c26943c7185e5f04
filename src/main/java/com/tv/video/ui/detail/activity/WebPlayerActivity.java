/*
 * Opens a web address in a WebView. The address comes from the "url" extra, or from the intent's
 * data URI when that extra is empty, and it is loaded only if it starts with http or https. The
 * "screen" extra picks portrait with no back button when it is 0, or landscape full screen with a
 * back button for any other value. The back key first steps back through the page history before
 * leaving the screen.
 */
package com.tv.video.ui.detail.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnemex.base.ui.MyBaseActivity;
import com.tv.video.R;

/**
 * web页面
 **/
public class WebPlayerActivity extends MyBaseActivity implements View.OnClickListener {
    String url = "";
    View backbutton;
    private String msg_id;
    WebView pageDetail;


    @Override
    protected int initContentView() {
        return R.layout.activity_web_player;
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor();
        Intent intent = getIntent();
        backbutton = findViewById(R.id.backbutton);
        // A missing extra defaults to 0, which means portrait.
        changeScreen(intent.getIntExtra("screen", 0));
        url = intent.getStringExtra("url");
        // Falls back to the data URI when the extra is empty. If neither is given, url stays empty
        // or null and isWebUrl then skips loading.
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.toString();
            }
        }
        msg_id = intent.getStringExtra("msg_id");
        pageDetail = findViewById(R.id.pageWebView);
        initWebView();

    }

    private void changeScreen(Integer mode) {
        if (mode == 0) {
            backbutton.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            backbutton.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void initListener() {
        backbutton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            finish();
        }

    }

    private void initWebView() {
        WebSettings webSettings = pageDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //设置使用够缩放的功能
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //WebView缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // On Lollipop and later, the compatibility mixed-content mode set last is the one in
        // effect, and third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(pageDetail, true);
        }
        pageDetail.setInitialScale(100);
        // Together with LOAD_NO_CACHE, clearing the cache means each page is fetched from the
        // network rather than from stored copies.
        pageDetail.clearCache(true);
        //把滚动条去了
        pageDetail.setVerticalScrollBarEnabled(false);
        pageDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                // Returning true stops the WebView from navigating, so any link that is not http
                // or https (compared case-insensitively) is dropped. http and https links load in
                // place.
                return !urlString.toLowerCase().startsWith("http://") && !urlString.toLowerCase().startsWith("https://");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        pageDetail.setWebChromeClient(new MyWebChromeClient());
        pageDetail.requestFocus();
        //返回键优先回退网页历史
        pageDetail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Only the down event is handled, so one press steps back once. With no history,
                // false is returned and the activity handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && pageDetail.canGoBack()) {
                        pageDetail.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        if (isWebUrl(url)) {
            pageDetail.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Leaves load progress unused and hands JavaScript alerts to WebChromeClient's default
     * handling.
     */
    private class MyWebChromeClient extends WebChromeClient {

        //获取加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        //当WebView调用Javascript的alert()方法，会回调该方法显示提示信息
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    protected void initData() {

    }
}
