/*
 * Lets a logged-in user change their password. login reads the old password, the new one and its
 * repeat, and checks them in a fixed order before it sends RequestUtil.userUpdate. Each failed
 * check shows a toast, moves focus to the field at fault and stops, so only the first problem is
 * reported. On success the session is ended both through a logOut request and in LoginRepository,
 * and the user is sent to the login screen. On failure the loading dialog is dismissed and a toast
 * may appear.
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
import com.tv.video.utils.StrUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.video.widget.dialog.LoadingDialog;

import io.reactivex.rxjava3.disposables.Disposable;

public class ChangePasswordActivity extends MyBaseActivity {

    /**
     * login and the Done-key listener read these fields, so initView must have bound them first.
     */
    private EditText oldPassword, password, passwordRepeat;

    @Override
    protected int initContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        oldPassword = findViewById(R.id.old_password);
        password = findViewById(R.id.password);
        passwordRepeat = findViewById(R.id.password_repeat);
        ((TextView) findViewById(R.id.title)).setText("修改密码");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pressing the keyboard's Done key on the repeat field submits the form like the button
        // does. Returning false leaves the action unconsumed, so the default editor handling still
        // happens.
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
     * The View parameter is never read; it is there only to fit a click-handler signature, and the
     * Done-key path passes null.
     */
    public void login(View view) {
        String oldPasswordTxt = oldPassword.getText().toString();
        String passwordTxt = password.getText().toString();
        String passwordRepeatTxt = passwordRepeat.getText().toString();
        if (TextUtils.isEmpty(oldPasswordTxt)) {
            T.s("请输入旧密码");
            oldPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordTxt)) {
            T.s("请输入新密码");
            password.requestFocus();
            return;
        }
        // Length is counted in Java chars, so "abc12" (5) and any 17-char entry fail here, while 6
        // through 16 chars pass on to checkPwd.
        if (passwordTxt.length() < 6 || passwordTxt.length() > 16) {
            T.s("密码必须为6-16位");
            password.requestFocus();
            return;
        }
        if (!StrUtil.checkPwd(passwordTxt)) {
            T.s("密码必须包含数字和英文字符");
            password.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(passwordRepeatTxt)) {
            T.s("请再次输入密码");
            passwordRepeat.requestFocus();
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc123" against "abc123" is rejected.
        if (!passwordRepeatTxt.equals(passwordTxt)) {
            T.s("两次输入的密码不一致");
            passwordRepeat.requestFocus();
            return;
        }
        LoadingDialog loadingDialog = DialogBuilder.showLoadingDialog(mContext, "登录中...");
        // The new password comes first and the old one second. The request's Disposable goes to
        // addSubscribe, and the dialog is dismissed in both callbacks.
        addSubscribe(RequestUtil.userUpdate(passwordTxt, oldPasswordTxt, new HttpCallBack<User>() {
            @Override
            public void onNext(User user) {
                loadingDialog.dismiss();
                // The server-side logout is only started and its Disposable registered. Its
                // outcome is not awaited before the local session is cleared and the screen
                // closes.
                Disposable disposable = RequestUtil.logOut();
                addSubscribe(disposable);
                LoginRepository.getInstance().logout();
                ActivityControl.gotoLogin(mContext);
                finish();
            }

            @Override
            public boolean error(Throwable e) {
                loadingDialog.dismiss();
                // The generic failure toast appears only when the base handler's error returns
                // false.
                if (!super.error(e)) {
                    T.s("修改失败");
                }
                return true;
            }
        }));
    }
}
