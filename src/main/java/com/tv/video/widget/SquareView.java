/*
 * Keeps this RelativeLayout's height tied to its width by a ratio, read from the sv_scaleWidth and
 * sv_scaleHeight attributes (each defaulting to 1) or set later through setScale. onMeasure takes
 * the width the parent offers, derives the height from the ratio, and measures the children
 * against both as exact sizes.
 */
package com.tv.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tv.video.R;

public class SquareView extends RelativeLayout {

    private int mScaleHeight;
    private int mScaleWidth;

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareView);
        mScaleHeight = typedArray.getInteger(R.styleable.SquareView_sv_scaleHeight, 1);
        mScaleWidth = typedArray.getInteger(R.styleable.SquareView_sv_scaleWidth, 1);
        typedArray.recycle();
    }

    /**
     * Stores the new ratio and requests a layout pass, so onMeasure recomputes the height.
     */
    public void setScale(int scaleWidth, int scaletHeight) {
        this.mScaleWidth = scaleWidth;
        this.mScaleHeight = scaletHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size under EXACTLY or AT_MOST and 0
        // under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The parent's height is discarded. The math is integer, multiplying before dividing:
        // width 300 at 16:9 gives 9*300/16 = 2700/16 = 168.
        height = mScaleHeight * width / mScaleWidth;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
