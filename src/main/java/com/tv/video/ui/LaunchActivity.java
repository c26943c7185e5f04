/*
 * Shows the launch layout, then decides whether to move on based on a stored agreement flag. If
 * the flag is not set, an agreement dialog is shown: declining closes this screen, and continuing
 * saves the flag. On either path that goes forward, message 0 is posted to the handler after one
 * second, and the handler opens the main screen and finishes this activity. Back and Home key
 * codes are consumed while waiting.
 */
package com.tv.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.video.R;
import com.tv.video.ui.user.LoginAgreementDialog;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.MmkvUtil;

public class LaunchActivity extends AppCompatActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanch);
        mContext = this;
        showSelfDialog();


    }


    /**
     * Reacts only to message 0; any other `what` value is ignored. Finishing right after starting
     * the main screen removes the launch screen from the back stack.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ActivityControl.toMainActivity(mContext);
                    finish();
                    break;
            }
        }
    };


    /**
     * Runs from onCreate, so a user who has already agreed sees the splash for one second with no
     * dialog.
     */
    private void showSelfDialog() {
        if (!MmkvUtil.INSTANCE.isAgreePermission()) {
            LoginAgreementDialog agreementDialog = new LoginAgreementDialog(mContext);
            agreementDialog.setCallback(new LoginAgreementDialog.OnLoginAgreementCallback() {
                @Override
                public void onAgreementDis() {
                    finish();
                }

                @Override
                public void onAgreementContinue() {
                    // The flag is saved before the delayed message is posted, so the next launch
                    // takes the else branch.
                    MmkvUtil.INSTANCE.saveAgreeValue(true);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            });
            agreementDialog.show();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }


    }

    /**
     * Returning true for these two codes keeps super from handling them; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
