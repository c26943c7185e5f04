/*
 * Shows one web page. Its title and URL come from intent extras, and when the "url" extra is
 * missing or empty the URL falls back to the intent's data URI. Navigation to http and https links
 * stays in the WebView, while tel, sms and any other scheme are handed to the system as view
 * intents, and links of other schemes also carry msg_id when one is set. Certificate errors cancel
 * the load, Back first walks the WebView's history, and a progress bar follows page loading.
 */
package com.tv.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseActivity;
import com.tv.video.R;

public class WebViewActivity extends MyBaseActivity implements View.OnClickListener {
    WebView pageDetail; // 网页展示对象
    ProgressBar mHtmlProgress;
    private String msg_id; // 消息ID

    @Override
    protected int initContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title is shown as an empty string.
        if (title == null)
            title = "";
        ((TextView) findViewById(R.id.title)).setText(title);
        url = intent.getStringExtra("url");
        // When the "url" extra is absent or empty and the intent has no data either, url ends up
        // null and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.toString();
            }
        }
        msg_id = intent.getStringExtra("msg_id");
        pageDetail = findViewById(R.id.pageWebView);
        mHtmlProgress = findViewById(R.id.ss_htmlprogessbar);

        // Must run after url, msg_id and both views are assigned, because the WebView setup reads
        // all of them.
        initWebView();
    }

    /**
     * Written by initView before initWebView reads it; the empty default only matters until then.
     */
    String url = "";
    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    private void initWebView() {
        WebSettings ws = pageDetail.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        // Together with clearCache below, every page is fetched from the network rather than from
        // cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8"); // 设置编码
        ws.setDomStorageEnabled(true);
        // 设置运行混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            // Lets pages in this WebView set and send third-party cookies.
            cookieManager.setAcceptThirdPartyCookies(pageDetail, true);

        }
        pageDetail.setInitialScale(100); // 设置缩放等级
        pageDetail.clearCache(true); // 清除缓存
        pageDetail.setVerticalScrollBarEnabled(false);
        pageDetail.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and sms: links are handed to the system, with the scheme matched
                // case-insensitively. Without a dialer or messaging app the link is ignored.
                if (url.toLowerCase().startsWith("tel:") || url.toLowerCase().startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https links itself.
                if (url.toLowerCase().startsWith("http://")
                        || url.toLowerCase().startsWith("https://")
                ) {
                    return false;
                }
                // Any other scheme is opened outside the page in a new task, with msg_id forwarded
                // when it is non-empty. A failed launch is ignored, and returning true keeps the
                // WebView from trying to load the link.
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));// 网址
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(msg_id)) {
                        intent.putExtra("msg_id", msg_id);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load instead of continuing past the certificate error.
                handler.cancel();
            }
        });
        pageDetail.setWebChromeClient(new MyWebChromeClient());
        pageDetail.requestFocus();
        pageDetail.setOnKeyListener(new View.OnKeyListener() {// 设置键盘监听

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back is consumed only on key-down and only when there is history.
                        // Otherwise false is returned, so the activity handles Back and closes.
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && pageDetail.canGoBack()) {
                            pageDetail.goBack(); // goBack()表示返回webView的上一页面
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Only http or https URLs are loaded; other schemes or an empty URL leave the page blank.
        if (isWebUrl(url)) {
            pageDetail.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
            // progress.
            if (newProgress == 100) {
                mHtmlProgress.setVisibility(View.GONE);
            } else {
                if (mHtmlProgress.getVisibility() == View.GONE) {
                    mHtmlProgress.setVisibility(View.VISIBLE);
                }
                mHtmlProgress.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }
}
