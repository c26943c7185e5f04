/*
 * Inflates item_episode, whose root is a RoundTextView, and checks its GradientDrawable
 * background: first a 4 px corner radius, then the stroke and fill colours read from pixels before
 * and after they are changed through the delegate.
 */
package com.tv.video.widget.roundview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.tv.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** item_episode: the delegate draws the stroke and fill colours it is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTextViewTest {
    @Test
    public void delegateDrawsItsStrokeAndBackgroundColours() {
        RoundTextView text = (RoundTextView) LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.item_episode, null);
        assertEquals(4f, ((GradientDrawable) text.getBackground()).getCornerRadius(), 0.01);
        // (32, 0) is the middle of the top edge, where only the stroke is drawn.
        assertEquals(Color.BLACK, pixel(text, 32, 0));

        text.getDelegate().setStrokeColor(Color.RED);
        text.getDelegate().setBackgroundColor(Color.BLUE);
        assertEquals(Color.RED, pixel(text, 32, 0));
        // 3 px in from the left edge the fill shows, so the stroke must end before x = 3.
        assertEquals(Color.BLUE, pixel(text, 3, 20));
    }

    /**
     * Measures and lays out at exactly 64 × 40 before each draw into a fresh transparent bitmap,
     * so every read sees the current colours at the same bounds.
     */
    private static int pixel(View view, int x, int y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 64, 40);
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
