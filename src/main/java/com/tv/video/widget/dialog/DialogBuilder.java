/*
 * Static helpers that build, configure and show the package's dialogs in one call. Each returns
 * the shown instance so the caller can update or dismiss it later. The two message variants differ
 * only in whether the negative button is kept.
 */
package com.tv.video.widget.dialog;

import android.content.Context;

public class DialogBuilder {

    /**
     * @param title              对话框的标题
     * @param content            消息内容text
     * @param negativeButtonText 取消按钮text
     * @param positiveButtonText 确定按钮text
     * @param buttonClickListener 对话框按钮点击事件
     */
    public static MessageWithTitleDialog showMessageDialogWithTitle(final Context context, String title, String content, final String negativeButtonText, final String positiveButtonText, final DialogButtonClickListener<Object> buttonClickListener) {
        // These setters run before show, so they only store their values. The dialog's onCreate
        // applies them once its views exist.
        final MessageWithTitleDialog dialog = new MessageWithTitleDialog(context);
        dialog.setContent(content);
        dialog.setNegativeButtonText(negativeButtonText);
        dialog.setPositiveButtonText(positiveButtonText);
        dialog.setButtonClickListener(buttonClickListener);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }

    /**
     * @param title              对话框的标题
     * @param content            消息内容text
     * @param positiveButtonText 确定按钮text
     * @param buttonClickListener 对话框按钮点击事件
     */
    public static MessageWithTitleDialog showMessagePositiveDialogWithTitle(Context context, String title, String content, final String positiveButtonText, final DialogButtonClickListener<Object> buttonClickListener) {
        // Passing false hides the negative button, leaving the positive button as the only choice
        // shown.
        final MessageWithTitleDialog dialog = new MessageWithTitleDialog(context, false);
        dialog.setContent(content);
        dialog.setPositiveButtonText(positiveButtonText);
        dialog.setButtonClickListener(buttonClickListener);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个内容为text的一个圆形的等待对话框<br/>
     */
    public static LoadingDialog showLoadingDialog(Context context, CharSequence text) {
        // Empty or null text falls back to the dialog's default loading text.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setLoadingText(text);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个内容为text的一个横向进度条的等待对话框<br/>
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence text) {
        // Progress starts at 0 out of 100 until the caller uses setMax and setProgress on the
        // returned dialog.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setLoadingText(text);
        dialog.show();
        return dialog;
    }
}
