/*
 * ImageView that clips its content to a rounded rectangle, with a corner radius in pixels from the
 * roundRadius attribute (default 0). Each measure pass rebuilds the clip path to the measured
 * bounds, and each draw clips the canvas to that path before the image is drawn. With a radius of
 * 0 the path is a plain rectangle, so nothing is visibly cut.
 */
package com.tv.video.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tv.video.R;

/**
 * 指定圆角的ImageView
 */
public class RoundImageView extends AppCompatImageView {

    private int cornerRadius = 0;
    private Path mRoundedRectPath;
    private RectF mRectF;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {

        // Created before the null check so onMeasure and onDraw always have objects to use, even
        // when the view is built in code.
        mRoundedRectPath = new Path();
        mRectF = new RectF();

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_roundRadius, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the measured size, so a 200x100 view with a 16px radius gets a path from (0,0) to
        // (200,100) with 16px quarter-circle corners.
        mRectF.set(0,0,getMeasuredWidth(),getMeasuredHeight());
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF,cornerRadius,cornerRadius, Path.Direction.CCW);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The clip has to come before super.onDraw so the drawable is painted only inside the
        // rounded path.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }

}
