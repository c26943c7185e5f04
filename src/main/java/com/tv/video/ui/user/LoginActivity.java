/*
 * Signs a user in. login checks that the account and password are non-empty, then calls
 * RequestUtil.login under a loading dialog. On success the returned User is set in LoginRepository
 * and also stored as JSON through UserManager before the screen closes. On failure the dialog is
 * dismissed and a toast may appear. The account field can be prefilled from the launching intent.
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
import com.velnemex.httplibrary.utils.GsonUtil;
import com.tv.video.R;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.data.dto.User;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.video.widget.dialog.LoadingDialog;

public class LoginActivity extends MyBaseActivity {

    private EditText userName, password;

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        ((TextView) findViewById(R.id.title)).setText("登录");
        // The field is prefilled only when the intent carries a non-empty userName extra. A
        // missing extra yields null, which TextUtils.isEmpty treats as empty.
        String userNameStr = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userNameStr)) {
            userName.setText(userNameStr);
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
        // Done on the password field submits the form, and returning false lets the default editor
        // handling continue.
        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login(null);
            }
            return false;
        });
    }

    @Override
    protected void initData() {
    }

    public void login(View view) {
        String user = userName.getText().toString();
        String pwd = password.getText().toString();
        // Only emptiness is checked here, with no format or length rules. Each failed check
        // focuses its field and stops.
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
        LoadingDialog loadingDialog = DialogBuilder.showLoadingDialog(mContext, "登录中...");
        addSubscribe(RequestUtil.login(user, pwd, new HttpCallBack<User>() {
            @Override
            public void onNext(User user) {
                // The user is put in the repository and serialized with GsonUtil for UserManager
                // before the dialog is dismissed and the activity finishes.
                LoginRepository.getInstance().setLoggedInUser(user);
                UserManager.INSTANCE.save(GsonUtil.toJson(user));
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public boolean error(Throwable e) {
                loadingDialog.dismiss();
                // The generic failure toast appears only when the base handler's error returns
                // false.
                if (!super.error(e)) {
                    T.s("登录失败");
                }
                return true;
            }
        }));
    }

    /**
     * Opens registration and finishes this screen, so it is not left underneath.
     */
    public void register(View view) {
        ActivityControl.toRegister(mContext);
        finish();
    }
}
