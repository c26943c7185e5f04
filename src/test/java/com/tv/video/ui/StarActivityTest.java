/*
 * Opens StarActivity for a named star against the local server and waits, by running the main
 * looper, for its movie list and two images. NATIVE graphics mode gives the loaded bitmaps real
 * pixels, so the blur, the circular crop and the scroll-driven title fade can be checked by value;
 * a second test covers a star with no movies.
 */
package com.tv.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tv.video.Backend;
import com.tv.video.BuildConfig;
import com.tv.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarActivityTest {
    @Test
    public void showsTheStarAndTheirMoviesAndFadesTheTitleIn() throws Exception {
        StarActivity star = open("周岚");
        RecyclerView list = star.findViewById(R.id.list);
        ImageView bg = star.findViewById(R.id.star_bg);
        ImageView cover = star.findViewById(R.id.star_cover);
        // The wait ends once four rows are attached and both images hold a bitmap, or fails after
        // 10 s.
        Backend.waitFor(() -> list.getChildCount() == 4 && bitmap(bg) != null && bitmap(cover) != null);

        assertTrue(Backend.texts(list).containsAll(Arrays.asList("雾港迷踪", "流浪星河", "港湾恋曲", "歌声之夜")));
        assertEquals(View.GONE, star.findViewById(R.id.empty_item).getVisibility());
        assertEquals("周岚", ((TextView) star.findViewById(R.id.star_name)).getText().toString());
        // The backdrop is the poster blurred at a tenth of its size; the cover is cut to a circle.
        assertTrue(bitmap(bg).getWidth() < bg.getWidth() / 5);
        // The centre pixel of the blurred backdrop must equal this fixed colour exactly.
        assertEquals(0xFF75507B, bitmap(bg).getPixel(bitmap(bg).getWidth() / 2, bitmap(bg).getHeight() / 2));
        // The corner lies outside the circle, so it is fully transparent.
        assertEquals(0, Color.alpha(bitmap(cover).getPixel(0, 0)));

        TextView title = star.findViewById(R.id.title_text);
        ViewGroup toolbar = star.findViewById(R.id.appbar);
        assertEquals("周岚", title.getText().toString());
        // Before any scroll the title is fully transparent.
        assertEquals(0f, title.getAlpha(), 0.01f);
        ((NestedScrollView) star.findViewById(R.id.scroll_view)).scrollTo(0, 85); // half of 170dp at density 1
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        // The app bar's alpha follows the same fraction: 0.5 × 255 = 127.5 comes out as 127.
        assertEquals(127, Color.alpha(((ColorDrawable) toolbar.getBackground()).getColor()));

        // Clicks every ImageButton directly under the app bar; one of them must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(star.isFinishing());
    }

    @Test
    public void aStarWithoutMoviesShowsTheEmptyView() throws Exception {
        StarActivity star = open("无名氏");
        Backend.waitFor(() -> star.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) star.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    private static StarActivity open(String name) throws Exception {
        Backend.start();
        // The poster extra points at an image served by the local server, so loading depends on
        // Backend.start having run first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarActivity.class)
                .putExtra("starName", name).putExtra("starPoster", BuildConfig.BASE_URL + "/img/purple.png");
        return Robolectric.buildActivity(StarActivity.class, intent).setup().get();
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A cross-fade leaves a LayerDrawable; its top layer holds the newly loaded image.
        if (drawable instanceof LayerDrawable) {
            drawable = ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1);
        }
        // Null means no bitmap yet, which keeps the waitFor condition false.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
