/*
 * Shows a progress dialog whose content comes from a layout the caller passes in, with the window
 * sized to wrap that content. The two-argument constructor applies the module's loadingDialog
 * style.
 */
package com.velnemex.base.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.velnemex.base.R;

public class LoadingDialog extends ProgressDialog {
    private final int layoutId;

    public LoadingDialog(Context context, int layoutId) {
        this(context, R.style.loadingDialog, layoutId);
    }

    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back key and touches outside cannot dismiss it, so the caller must dismiss it in
        // code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(layoutId);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }
}
