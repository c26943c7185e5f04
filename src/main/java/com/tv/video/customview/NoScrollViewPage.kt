package com.tv.video.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    /**
     * Neither override calls super, so drags never page; this flag only decides whether touch
     * events are consumed.
     */
    var isSlidingEn = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isSlidingEn
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isSlidingEn
    }

}
