package com.tv.video.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tv.video.R;

/**
 * Gives a view a rounded background with a fill colour and a stroke. Corner radius, stroke width
 * and the starting colours come from the RoundTextView attributes; without them the corners are
 * square, the stroke is 0 wide and both colours are transparent.
 */
public class RoundViewDelegate {
    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        int backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        int cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        int strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        ta.recycle();

        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        // The delegate's drawable replaces any background given in the layout.
        view.setBackground(background);
    }

    /**
     * Fill colour of the background; the stroke is kept.
     */
    public void setBackgroundColor(int backgroundColor) {
        background.setColor(backgroundColor);
    }

    /**
     * Stroke colour, drawn with the width from the attributes.
     */
    public void setStrokeColor(int strokeColor) {
        background.setStroke(strokeWidth, strokeColor);
    }
}
