/*
 * Profile screen showing the logged-in user's name or a login prompt, the app version and the
 * current cache size. Name and cache size are recomputed in every onStart, so they reflect changes
 * made on other screens. A single click handler routes by view id: about and account open the user
 * center or login, update check first asks for storage read permission, clear-cache wipes and
 * recounts, and the rating entry opens the app's store page.
 */
package com.tv.video.ui.home.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseFragment;
import com.velnemex.httplibrary.toast.T;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tv.video.MyApplication;
import com.tv.video.R;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.update.DataCleanManager;
import com.tv.video.update.UpdateChecker;
import com.tv.video.utils.ActivityControl;

public class MyFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView userNameView;
    /**
     * Shows the text returned by DataCleanManager.getTotalCacheSize.
     */
    private TextView cacheSize;

    @Override
    protected int initContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        userNameView = findViewById(R.id.user_name);
        TextView appVersion = findViewById(R.id.app_version);
        appVersion.setText(String.format("V%s", MyApplication.appVersionName));
        cacheSize = findViewById(R.id.cache_size);
    }

    @Override
    protected void initData() {
    }

    private void setCacheSize() {
        // Starts empty so that a thrown exception or a null result both leave the size text blank.
        String cacheSizes = "";
        try {
            cacheSizes = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheSizes == null) {
            cacheSizes = "";
        }
        cacheSize.setText(cacheSizes);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, so returning from login or the user center refreshes the shown name.
        changeLogoutButton();
        setCacheSize();
    }

    private void changeLogoutButton() {
        if (LoginRepository.getInstance().isLoggedIn()) {
            userNameView.setText(LoginRepository.getInstance().getUser().getUserName());
        } else {
            // Prompt shown when nobody is logged in; tapping the account row then opens login.
            userNameView.setText("点击登录");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.personal_about).setOnClickListener(this);
        findViewById(R.id.personal_checkupdate).setOnClickListener(this);
        findViewById(R.id.personal_login_account).setOnClickListener(this);
        findViewById(R.id.personal_clearcache).setOnClickListener(this);
        findViewById(R.id.good_comment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_about:
                ActivityControl.toUserCenter(mContext);
                break;
            case R.id.personal_login_account:
                // Logged-out users go to login, logged-in users to the user center.
                if (!LoginRepository.getInstance().isLoggedIn()) {
                    ActivityControl.gotoLogin(mContext);
                } else {
                    ActivityControl.toUserCenter(mContext);
                }
                break;
            case R.id.personal_checkupdate:
                // A new RxPermissions is built per click; the request emits one granted flag that
                // decides between the update check and a toast asking for the storage permission.
                RxPermissions rxPermissions = new RxPermissions(MyFragment.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        UpdateChecker.checkForDialog(mContext, true);
                    } else {
                        T.s("请先开启读取手机存储的权限");
                    }
                });

                break;
            case R.id.personal_clearcache:
                DataCleanManager.clearAllCache(mContext);
                T.s("清除成功");
                // Recounts right after clearing so the shown size matches the emptied cache.
                setCacheSize();
                break;
            case R.id.good_comment:
                try {
                    // Market URI built from this app's package name; if no app handles it,
                    // ActivityNotFoundException is caught and a toast asks the user to install an
                    // app market.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getApplication().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Adds FLAG_ACTIVITY_NEW_TASK to the store intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    T.s("没有安装app市场，请先安装!");
                }
                break;
        }
    }
}
