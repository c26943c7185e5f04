/*
 * Dialog with a title, a message and positive and negative buttons, whose texts and listener may
 * be set before the views exist. Each setter stores its value and writes it to the view only when
 * that view is already inflated. onCreate inflates the layout and replays every stored value, so
 * setters called before show (as DialogBuilder does) still take effect. Either button click
 * notifies the listener, if any, and then dismisses the dialog.
 */
package com.tv.video.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tv.video.R;

/**
 * @Description: 显示一个可选标题的对话框
 */
public class MessageWithTitleDialog extends AlertDialog implements View.OnClickListener {
    private TextView content;
    private TextView title;
    private Button negativeButton ;
    private Button positiveButton ;

    /**
     * Pending texts, kept so onCreate can apply values set before the views were inflated.
     */
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private DialogButtonClickListener<Object> listener;
    /**
     * Fixed at construction and applied only in onCreate.
     */
    private boolean showNegativeButton = true;

    public MessageWithTitleDialog(Context context) {
        super(context);
    }

    public MessageWithTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     *
     * @param context
     * @param showNegativeButton 可指定是否显示取消按钮,默认为是
     */
    public MessageWithTitleDialog(Context context, boolean showNegativeButton) {
        super(context);
        this.showNegativeButton = showNegativeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_title_message);

        content =  findViewById(R.id.content);
        title =  findViewById(R.id.title);
        negativeButton = findViewById(R.id.cancel);
        positiveButton = findViewById(R.id.define);

        // Must follow the findViewById calls, since each setter skips its view while it is null.
        setContent(contentText);
        setTitle(titleText);
        setPositiveButtonText(positiveText);
        setNegativeButtonText(negativeText);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        negativeButton.setVisibility(showNegativeButton  ? View.VISIBLE : View.GONE);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and delegates to the CharSequence overload.
        setTitle(getContext().getResources().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence text) {
        this.titleText = text;
        // Empty or null text is stored but not written, so the view keeps whatever text it already
        // shows, such as the layout's default.
        if (!TextUtils.isEmpty(text) && this.title != null) {
            this.title.setText(titleText);
        }
    }

    public void setContent(CharSequence msg){
        this.contentText = msg;
        if (!TextUtils.isEmpty(msg) && this.content!= null) {
            this.content.setText(contentText);
        }
    }

    public void setNegativeButtonText(CharSequence msg) {
        this.negativeText = msg;
        if (!TextUtils.isEmpty(msg) && negativeButton != null) {
            negativeButton.setText(msg);
        }
    }

    public void setPositiveButtonText(CharSequence msg) {
        this.positiveText = msg;
        if (!TextUtils.isEmpty(msg) && positiveButton != null) {
            positiveButton.setText(msg);
        }
    }

    public void setButtonClickListener(DialogButtonClickListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Clicks are routed by view id. The dialog closes after the callback whether or not a listener
     * is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if ( listener != null) {
                    listener.onNegativeButtonClick();
                }
                dismiss();
                break;
            case R.id.define:
                if ( listener != null) {
                    // The positive callback always receives null as its data here.
                    listener.onPositiveButtonClick(null);
                }
                dismiss();
                break;
        }
    }

}
