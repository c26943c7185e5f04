/*
 * Callback pair for a dialog's two buttons.
 */
package com.tv.video.widget.dialog;

/**
 * Description:  对话框按钮点击事件接口
 */
public interface DialogButtonClickListener<T> {
    void onPositiveButtonClick(T data);

    void onNegativeButtonClick();
}
