/*
 * Shows a compact, non-cancelable loading dialog with a line of text, using its own layout and the
 * loadingDialog style by default. The text can be set before or after the dialog is shown. Until
 * onCreate finds the text view, setLoadingText only stores the value, and onCreate reapplies it.
 */
package com.tv.video.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.tv.video.R;

public class LoadingDialog extends android.app.ProgressDialog {

    private CharSequence loadingText = "加载中...";
    private TextView loadingTextView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.loadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);

        // Shrinks the window to its content instead of the theme's width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        loadingTextView = findViewById(R.id.tv_load_dialog);
        setLoadingText(loadingText);

    }

    public void setLoadingText(CharSequence text) {
        // Null or empty input restores the default text rather than blanking the label.
        if (TextUtils.isEmpty(text)){
            loadingText = "加载中...";
        }else {
            loadingText = text;
        }

        if (loadingTextView != null){
            loadingTextView.setText(loadingText);
        }
    }
}
