/*
 * Settings screen for a signed-in user, with actions for logout, password change, account logoff
 * and an about page. The screen is closed whenever it starts without a session.
 */
package com.tv.video.ui.user;

import android.view.View;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseActivity;
import com.tv.video.R;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;

import io.reactivex.rxjava3.disposables.Disposable;

public class UserCenterActivity extends MyBaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("设置");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning here after the session ended elsewhere closes the
        // screen.
        if (!LoginRepository.getInstance().isLoggedIn()) {
            finish();
        }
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

    public void logout(View view) {
        // The server logout is sent only while a session exists, but the local logout always runs,
        // so the repository ends up logged out either way.
        if (LoginRepository.getInstance().isLoggedIn()) {
            Disposable disposable = RequestUtil.logOut();
            addSubscribe(disposable);
        }
        LoginRepository.getInstance().logout();
        finish();
    }

    /**
     * This handler and logOff finish the settings screen after navigating; userAgreement keeps it
     * open.
     */
    public void changePwd(View view) {
        ActivityControl.toChangePassword(mContext);
        finish();
    }

    public void logOff(View view) {
        ActivityControl.toLogOff(mContext);
        finish();
    }

    public void userAgreement(View view) {
        ActivityControl.gotoAbout(mContext);
    }

    public void personalFeedback(View view) {

    }

}
