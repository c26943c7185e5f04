/*
 * Non-cancelable dialog with a text label and a horizontal progress bar in its own layout, sized
 * to its content. The label and the maximum may be set before the dialog is created. Both are
 * stored in fields and applied in onCreate. Progress has no field, so setProgress only reaches the
 * bar once onCreate has found it.
 */
package com.tv.video.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.video.R;

/**
 * 横向进度条Dialog
 */
public class ProgressDialog extends android.app.ProgressDialog {

    private CharSequence loadingText = "加载中...";
    private TextView loadingTextView;
    private ProgressBar progressBar;
    /**
     * Holds the maximum until the bar exists. It starts at 100.
     */
    private int max = 100;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context,theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_progress);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        loadingTextView = findViewById(R.id.tv_load_dialog);
        setLoadingText(loadingText);
        // The bar is reset to 0 on each creation, and the stored maximum is then applied to it.
        progressBar = findViewById(R.id.pb_load);
        progressBar.setProgress(0);
        setMax(max);

    }

    public void setLoadingText(CharSequence text) {
        // Null or empty input restores the default text.
        if (TextUtils.isEmpty(text)){
            loadingText = "加载中...";
        }else {
            loadingText = text;
        }

        if (loadingTextView != null){
            loadingTextView.setText(loadingText);
        }
    }

    @Override
    public void setProgress(int value) {
        // Calls made before onCreate are dropped, not kept for later.
        if (progressBar != null) {
            // From API 24 (N) the bar animates to the new value. Older versions jump to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                progressBar.setProgress(value,true);
            }else {
                progressBar.setProgress(value);
            }
        }
    }

    @Override
    public void setMax(int max) {
        this.max = max;
        if (progressBar != null){
            progressBar.setMax(max);
        }
    }
}
