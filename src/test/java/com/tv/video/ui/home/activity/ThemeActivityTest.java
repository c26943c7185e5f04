/*
 * Opens the theme list screen for one theme name and checks its title, the four movies listed for
 * it, the end-of-paging footer, that a tap opens a movie's detail, and that the back button
 * finishes. Its steps run in order because the list loads only after the refresh layout's delayed
 * start has run.
 */
package com.tv.video.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tv.video.Backend;
import com.tv.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    public void listsTheThemesMoviesAndOpensOne() throws Exception {
        Backend.start();
        // The theme extra becomes the screen's title, checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class).putExtra("theme", "华语经典");
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        RecyclerView list = theme.findViewById(R.id.list);
        // The refresh layout starts its own refresh 400 ms after it is built.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Waits for exactly four rows; without the idle above, the first request would not have
        // been sent yet.
        Backend.waitFor(() -> list.getChildCount() == 4);

        assertEquals("华语经典", ((TextView) theme.findViewById(R.id.title)).getText().toString());
        List<String> texts = Backend.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("长街旧事", "流浪星河", "港湾恋曲", "三分钟看电影")));
        // Four results are a short page, which ends paging.
        assertTrue(Backend.texts(theme.findViewById(R.id.refreshview)).contains("No More Data"));

        // The first row is movie 1002, so the started intent must carry that id.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(theme).getNextStartedActivity();
        assertEquals("com.tv.video.ui.detail.activity.MovieDetailActivity", detail.getComponent().getClassName());
        assertEquals(1002, detail.getIntExtra("movieId", 0));
        theme.findViewById(R.id.backbutton).performClick();
        assertTrue(theme.isFinishing());
    }
}
