/*
 * Exercises the home page: the banner's autoplay and blurred backdrop, section paging and layouts,
 * refresh, and the taps that open detail, theme and search screens. Images are checked by sampling
 * the center pixel of the loaded bitmap, so the native graphics mode draws real pixels and the
 * very tall screen lays out every section. The list holds a header at position 0 and one item per
 * section after it, which section accounts for.
 */
package com.tv.video.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.ui.detail.activity.MovieDetailActivity;
import com.tv.video.ui.home.activity.MainActivity;
import com.tv.video.ui.home.activity.ThemeActivity;
import com.tv.video.ui.search.SearchActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home page, tall enough that every section is laid out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h4000dp")
public class HomeFragmentTest {
    /**
     * Center colors of the first two banner posters, used to tell which image the banner page and
     * the backdrop show.
     */
    private static final int BLUE = 0xFF3465A4, ORANGE = 0xFFCE5C00;

    @Test
    public void bannerSectionsPagingAndTaps() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the home page.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = home.findViewById(R.id.list);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        TextView name = home.findViewById(R.id.video_name);
        ImageView backdrop = home.findViewById(R.id.banner_bg);
        // Five banner pages and six sections plus the header must load, and both images must show
        // the first poster's color before any check.
        Backend.waitFor(() -> banner.getRealCount() == 5 && list.getAdapter().getItemCount() == 1 + 6
                && color(backdrop) == BLUE && color(page(banner)) == BLUE);
        // The blurred backdrop is the poster shrunk tenfold by BlurTransformation.
        assertEquals("流浪星河", name.getText().toString());
        // A fifth rather than a tenth of the view's width leaves room for rounding in the shrunk
        // bitmap.
        assertTrue(bitmap(backdrop).getWidth() < backdrop.getWidth() / 5);

        // Autoplay turns to the next page after 3 s.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After 3 s the banner shows the second movie's name.
        assertEquals("长街旧事", name.getText().toString());
        // The images follow the name asynchronously, so their color is awaited.
        Backend.waitFor(() -> color(backdrop) == ORANGE && color(page(banner)) == ORANGE);
        page(banner).performClick();
        assertEquals(1002, opened(main, MovieDetailActivity.class).getIntExtra("movieId", 0));

        SmartRefreshLayout refresh = home.findViewById(R.id.refreshview);
        // Loading more brings the list to eight sections plus the header, and that short page ends
        // paging.
        refresh.autoLoadMore();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 + 8);
        assertTrue(Backend.texts(home).contains("No More Data"));
        // Sections 1 and 4 are strips of 0.28 of the width; 7 is the last, so a grid like the rest.
        for (int i = 0; i < 8; i++) {
            RecyclerView movies = section(list, i).findViewById(R.id.list);
            boolean strip = i == 1 || i == 4;
            // The class is compared exactly, so a GridLayoutManager, which extends
            // LinearLayoutManager, does not count as a strip.
            assertEquals("section " + i, strip, movies.getLayoutManager().getClass() == LinearLayoutManager.class);
            // On the 320 dp wide screen a strip item is (int)(320 * 0.28) = 89 pixels wide.
            if (strip) assertEquals((int) (320 * 0.28), movies.getChildAt(0).getWidth());
        }

        refresh.autoRefresh();
        // Refresh drops back to the first six sections; isOpening false means the refresh header
        // has closed.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 + 6 && !refresh.getState().isOpening);

        ((RecyclerView) section(list, 0).findViewById(R.id.list)).getChildAt(0).performClick();
        // The first movie of section 0 is 1002.
        assertEquals(1002, opened(main, MovieDetailActivity.class).getIntExtra("movieId", 0));
        section(list, 2).findViewById(R.id.home_movie_title).performClick();
        // Section 2's title opens the theme list named after that section.
        assertEquals("热门剧集", opened(main, ThemeActivity.class).getStringExtra("theme"));
        home.findViewById(R.id.title_search).performClick();
        // For search only the started screen's class is checked.
        opened(main, SearchActivity.class);
    }

    private static View section(RecyclerView list, int index) {
        // Offset by one because position 0 is the header.
        return list.findViewHolderForAdapterPosition(1 + index).itemView;
    }

    private static ImageView page(Banner<?, ?> banner) {
        // The banner's first child is its ViewPager2, whose first child is the RecyclerView
        // holding the pages; the current page's holder is looked up there.
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getChildAt(0)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
        // Null while the current page is unbound; color then returns 0, so waits keep polling.
        return holder == null ? null : (ImageView) holder.itemView;
    }

    private static Intent opened(MainActivity main, Class<?> activity) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The loaded bitmap of an image view (the last layer while Glide cross-fades). */
    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable instanceof LayerDrawable) {
            drawable = ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1);
        }
        // Any other drawable, such as a placeholder, gives null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static int color(ImageView view) {
        Bitmap bitmap = bitmap(view);
        // Samples the center pixel; 0 when nothing is loaded, which never matches BLUE or ORANGE
        // since both have full alpha.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
