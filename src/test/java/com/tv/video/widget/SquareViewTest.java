/*
 * Inflates item_video under the app theme, sizes it to a fixed width and checks that the
 * SquareView around the cover takes its height from its width by the set ratio; native graphics
 * mode makes the cover's drawing produce real pixels for the corner checks.
 */
package com.tv.video.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.tv.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** item_video: the poster frame keeps its 3:4 ratio and the poster has rounded corners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareViewTest {
    @Test
    public void posterFrameTakesItsHeightFromTheWidthAndClipsRoundCorners() {
        View item = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.item_video, null);
        ImageView cover = item.findViewById(R.id.cover);
        SquareView frame = (SquareView) cover.getParent();
        cover.setImageDrawable(new ColorDrawable(Color.RED));
        // Adding the item's horizontal padding leaves 300 px for the content, which the frame is
        // expected to fill.
        int padding = item.getPaddingLeft() + item.getPaddingRight();
        item.measure(View.MeasureSpec.makeMeasureSpec(300 + padding, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // getWidth and getHeight stay 0 until layout sets the bounds; measuring alone sets only
        // the measured sizes.
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        assertEquals(300, frame.getWidth());
        assertEquals(400, frame.getHeight());
        assertEquals(400, cover.getHeight());

        // 300 × 9 / 16 = 168.75, which is expected as 168; the item is measured again so the new
        // ratio takes effect.
        frame.setScale(16, 9);
        item.measure(View.MeasureSpec.makeMeasureSpec(300 + padding, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        assertEquals(168, frame.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(bitmap));
        // (0, 0) lies outside the rounded corner and is not red, while 4 px along the top edge is
        // already inside the poster; (150, 84) is the middle of the 300 × 168 cover.
        assertEquals(0xFFEEEEEE, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(4, 0));
        assertEquals(Color.RED, bitmap.getPixel(150, 84));
    }
}
