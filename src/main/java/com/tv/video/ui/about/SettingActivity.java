package com.tv.video.ui.about;

import android.view.View;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseActivity;
import com.tv.video.BuildConfig;
import com.tv.video.MyApplication;
import com.tv.video.R;
import com.tv.video.utils.ActivityControl;

public class SettingActivity extends MyBaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.ui_about;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The View argument lets this serve as a click handler; it is not read.
     */
    public void privacyPolicy(View view) {
        ActivityControl.toWebView("隐私政策", getUrl("%s/agreement/app/privacy?appName=%s&appCompany=%s"), mContext);

    }

    public void userAgree(View view) {
        ActivityControl.toWebView("用户协议", getUrl("%s/agreement/app/user?appName=%s&appCompany=%s"), mContext);

    }

    public void statement(View view) {
        ActivityControl.toWebView("免责声明", getUrl("%s/agreement/app/disclaimers?appName=%s&appCompany=%s"), mContext);
    }

    public void copyright(View view) {
        ActivityControl.toWebView("版权声明", getUrl("%s/agreement/app/copyright?appName=%s&appCompany=%s"), mContext);
    }

    /**
     * Fills the three %s slots in order, so a template with fewer slots would ignore the extra
     * arguments, while one with more would throw a formatting exception.
     */
    private String getUrl(String urls) {
        return String.format(urls, BuildConfig.BASE_URL, MyApplication.appName, "Example Company Ltd.");
    }
}
