package com.tv.video.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    /**
     * When false, touches are neither intercepted nor consumed, so drags never page; when true the
     * ViewPager handles them as usual.
     */
    var isSlidingEn = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isSlidingEn && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isSlidingEn && super.onInterceptTouchEvent(ev)
    }

}
