/*
 * Submits an account logoff request for the signed-in user after the password is entered again.
 * initView requires an existing session and prefills the account name from LoginRepository. logoff
 * checks that both fields are non-empty and sends RequestUtil.logoff. On success the local session
 * is cleared and the screen closes. On failure the dialog is dismissed and a toast may appear.
 */
package com.tv.video.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseActivity;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.httplibrary.toast.T;
import com.tv.video.R;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.data.dto.User;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.video.widget.dialog.LoadingDialog;

/**
 * <pre>
 *     @desc   :注销
 * </pre>
 */
public class LogoffActivity extends MyBaseActivity {

    private EditText userName, password;

    @Override
    protected int initContentView() {
        return R.layout.activity_logoff;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        ((TextView) findViewById(R.id.title)).setText("账号注销");
        // Without a session the user is sent to login and this screen finishes. The return skips
        // the prefill below, which reads getUser().
        if (!LoginRepository.getInstance().isLoggedIn()) {
            T.s("请先登录");
            ActivityControl.gotoLogin(mContext);
            finish();
            return;
        }
        userName.setText(LoginRepository.getInstance().getUser().getUserName());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Done on the password field submits, and returning false keeps the default editor
        // handling.
        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                logoff(null);
            }
            return false;
        });
    }

    @Override
    protected void initData() {

    }

    public void logoff(View view) {
        // The account sent is the field's current text; it is not read again from LoginRepository.
        String user = userName.getText().toString();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(user)) {
            T.s("账号不能为空");
            userName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            T.s("密码不能为空");
            password.requestFocus();
            return;
        }
        LoadingDialog loadingDialog = DialogBuilder.showLoadingDialog(mContext, "正在注销...");
        addSubscribe(RequestUtil.logoff(user, pwd, new HttpCallBack<User>() {
            @Override
            public void onNext(User user) {
                // Only the local session is cleared here. Unlike ChangePasswordActivity, no logOut
                // request is made and no other screen is opened before finishing.
                LoginRepository.getInstance().logout();
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public boolean error(Throwable e) {
                loadingDialog.dismiss();
                // The fallback toast appears only when the base handler's error returns false.
                if (!super.error(e)) {
                    T.s("注销失败,请稍后重试");
                }
                return true;
            }
        }));
    }

    /**
     * Opens registration and finishes this screen.
     */
    public void register(View view) {
        ActivityControl.toRegister(mContext);
        finish();
    }
}
