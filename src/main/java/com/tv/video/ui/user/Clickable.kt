/*
 * A ClickableSpan that passes taps to an optional listener and paints its text in a color parsed
 * from a string. The text is underlined unless the secondary constructor sets no_underline to 1.
 */
package com.tv.video.ui.user

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class Clickable(
    private val mListener: View.OnClickListener?,
    private val color: String?, // 颜色
) : ClickableSpan() {
    /**
     * Only the value 1 removes the underline; 0 (the default) and any other value leave it.
     */
    private var no_underline = 0 // 是否取消下划线

    constructor(mListener: View.OnClickListener?, color: String?, no_underline: Int) : this(
        mListener,
        color
    ) {
        this.no_underline = no_underline
    }

    override fun onClick(widget: View) {
        mListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The underline is added to the paint's other flags; it stays unless no_underline is 1.
        ds.flags = ds.flags or Paint.UNDERLINE_TEXT_FLAG
        // If Color.parseColor rejects the string, the exception is printed and the paint keeps its
        // previous color.
        try {
            ds.color = Color.parseColor(color) // 设置文字颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (no_underline == 1) {
            ds.isUnderlineText = false // 去除超链接的下划线
        }
    }
}
