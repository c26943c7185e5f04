/*
 * Creates a new account. login validates the account name and the password pair, then calls
 * RequestUtil.register under a loading dialog. Checks run in a fixed order and stop at the first
 * failure, with a toast and focus on the field at fault. On success the user is taken to the login
 * screen with the new account name passed along, and this screen finishes.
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
import com.tv.video.data.dto.User;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.tv.video.utils.StrUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.video.widget.dialog.LoadingDialog;

public class RegisterActivity extends MyBaseActivity {

    private EditText userName, password, passwordRepeat;

    @Override
    protected int initContentView() {
        return R.layout.activity_regist;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        passwordRepeat = findViewById(R.id.password_repeat);
        ((TextView) findViewById(R.id.title)).setText("注册");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Done on the repeat field submits the form, and returning false leaves the default editor
        // handling in place.
        passwordRepeat.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login(null);
            }
            return false;
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The View parameter is unused; the Done-key path passes null.
     */
    public void login(View view) {
        String userNameTxt = userName.getText().toString();
        String passwordTxt = password.getText().toString();
        String passwordRepeatTxt = passwordRepeat.getText().toString();
        if (TextUtils.isEmpty(userNameTxt)) {
            T.s("账号不能为空");
            userName.requestFocus();
            return;
        }
        // The account is rejected only when both StrUtil.iseMail and StrUtil.isPhone fail, so
        // passing either one is enough.
        if (!StrUtil.iseMail(userNameTxt) && !StrUtil.isPhone(userNameTxt)) {
            T.s("账号格式不正确");
            userName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordTxt)) {
            T.s("密码不能为空");
            password.requestFocus();
            return;
        }
        // Length is counted in Java chars, so "a1b2c" (5) fails here before checkPwd is reached,
        // while 6 to 16 chars pass.
        if (passwordTxt.length() < 6 || passwordTxt.length() > 16) {
            T.s("密码必须为6-16位");
            password.requestFocus();
            return;
        }
        if (!StrUtil.checkPwd(passwordTxt)){
            T.s("密码必须包含数字和英文字符");
            password.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordRepeatTxt)) {
            T.s("请再次输入密码");
            passwordRepeat.requestFocus();
            return;
        }
        // The two password entries must match exactly, case included.
        if (!passwordRepeatTxt.equals(passwordTxt)) {
            T.s("两次输入的密码不一致");
            passwordRepeat.requestFocus();
            return;
        }
        LoadingDialog loadingDialog = DialogBuilder.showLoadingDialog(mContext, "登录中...");
        // Only the account and the first password are sent; the repeat exists just for the local
        // check.
        addSubscribe(RequestUtil.register(userNameTxt, passwordTxt, new HttpCallBack<User>() {
            @Override
            public void onNext(User user) {
                loadingDialog.dismiss();
                // The callback captures the effectively final userNameTxt, so the name validated
                // above is the one handed to the login screen.
                ActivityControl.gotoLogin(mContext, userNameTxt);
                finish();
            }

            @Override
            public boolean error(Throwable e) {
                loadingDialog.dismiss();
                // The generic toast appears only when the base handler's error returns false.
                if (!super.error(e)) {
                    T.s("注册失败");
                }
                return true;
            }
        }));
    }
}
