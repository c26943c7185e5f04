/*
 * Robolectric tests for the search page, both as the third page of MainActivity and hosted in
 * SearchActivity, against the shared Backend. openSearch builds SearchActivity and waits until the
 * hot, star and guess lists all have items. The helpers read adapters and laid-out rows from the
 * activity field, so each test sets that field first. assertStarted consumes the next started
 * intent, so each click that opens a screen is checked exactly once, in order.
 */
package com.tv.video.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.ui.StarActivity;
import com.tv.video.ui.detail.activity.MovieDetailActivity;
import com.tv.video.ui.home.activity.MainActivity;
import com.tv.video.ui.search.HotSearchBean;
import com.tv.video.ui.search.SearchActivity;
import com.tv.video.ui.search.SearchResultActivity;
import com.tv.video.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Shared by every helper below; set by openSearch or directly in a test.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private ActivityController<SearchActivity> openSearch() throws Exception {
        // The controller is returned so that tests can pause and resume the activity or reach its
        // fragment manager.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        Backend.waitFor(() -> count(R.id.hot_recycleView) > 0 && count(R.id.star_recycleView) > 0
                && count(R.id.guess_you_like_recycleView) > 0);
        return controller;
    }

    private int count(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private View row(int id, int position) {
        // Returns null when the row at that position is not laid out, which the waits below use as
        // a readiness check.
        return ((RecyclerView) activity.findViewById(id)).getLayoutManager().findViewByPosition(position);
    }

    private String name(int id, int position) {
        return ((TextView) row(id, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Checks the last started screen and the one extra it was given. */
    private void assertStarted(Class<?> screen, String key, Object value) {
        // Also compares the extra with equals, so an Integer movie id must match an Integer value.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getExtras().get(key));
    }

    @Test
    public void searchTabShowsThePageAndSubmitOpensResults() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notifications item selects page index 2 of the view pager.
        activity.findViewById(R.id.navigation_notifications).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        Backend.waitFor(() -> count(R.id.hot_recycleView) > 0);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("陈默", true);
        assertStarted(SearchResultActivity.class, "keyWord", "陈默");
    }

    @Test
    public void listsFillAndTapsOpenTheirScreens() throws Exception {
        ActivityController<SearchActivity> controller = openSearch();
        // Texts collected from the whole window; entries 4 to 7 must be the first two hot rows,
        // each rank prefix followed by its name.
        List<String> texts = Backend.texts(activity.getWindow().getDecorView());
        assertEquals(Arrays.asList("1、", "雾港迷踪", "2、", "长街旧事"), texts.subList(4, 8));
        assertTrue(texts.containsAll(Arrays.asList("周岚", "猜你想看", "寸土不让")));

        // Each list opens its own screen: a hot row searches its name, a star row opens the star
        // by name, and a guess row opens the movie by id.
        row(R.id.hot_recycleView, 1).performClick();
        assertStarted(SearchResultActivity.class, "keyWord", "长街旧事");
        row(R.id.star_recycleView, 0).performClick();
        assertStarted(StarActivity.class, "starName", "周岚");
        row(R.id.guess_you_like_recycleView, 0).performClick();
        assertStarted(MovieDetailActivity.class, "movieId", 1003);

        // Names over 9 characters are cut to 7 plus "...".
        SearchFragment fragment = (SearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        List<HotSearchBean> hot = new ArrayList<>();
        for (String n : new String[]{"一二三四五六七八九", "一二三四五六七八九十"}) {
            HotSearchBean bean = new HotSearchBean();
            bean.setName(n);
            hot.add(bean);
        }
        // Replaces the hot list. The wait is for row 1 to be laid out, because name reads views
        // and not data.
        fragment.getHotAdapter().setDatas(hot);
        Backend.waitFor(() -> row(R.id.hot_recycleView, 1) != null);
        assertEquals("一二三四五六七八九", name(R.id.hot_recycleView, 0));
        assertEquals("一二三四五六七...", name(R.id.hot_recycleView, 1));

        // The back arrow finishes the hosting activity.
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintsShowTheTypedTextInRedAndOpenResults() throws Exception {
        openSearch();
        SearchView search = activity.findViewById(R.id.search_view);
        RecyclerView tips = activity.findViewById(R.id.search_tips_recycleView);
        // Typing without submitting shows the tips list. Row 1 then holds 流浪星河, and the typed 星 at
        // index 2 is colored opaque red as span 2 to 3.
        search.setQuery("星", false);
        Backend.waitFor(() -> tips.getVisibility() == View.VISIBLE && row(R.id.search_tips_recycleView, 1) != null);
        Spanned hint = (Spanned) ((TextView) row(R.id.search_tips_recycleView, 1)).getText();
        assertEquals("流浪星河", hint.toString());
        ForegroundColorSpan red = hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals(2, hint.getSpanStart(red));
        assertEquals(3, hint.getSpanEnd(red));
        row(R.id.search_tips_recycleView, 1).performClick();
        assertStarted(SearchResultActivity.class, "keyWord", "流浪星河");

        // A query with no hints hides the list. Retyping 星 shows it again, and clearing hides it
        // and empties its adapter at once, with no wait.
        search.setQuery("zzz", false);
        Backend.waitFor(() -> tips.getVisibility() == View.GONE);
        search.setQuery("星", false);
        Backend.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        search.setQuery("", false);
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(0, tips.getAdapter().getItemCount());
    }

    @Test
    public void historyIsReadOnResumeTappedAndCleared() throws Exception {
        ActivityController<SearchActivity> controller = openSearch();
        // History starts empty for this activity.
        assertEquals(0, count(R.id.history_recycleView));
        for (String keyWord : new String[]{" 陈默 ", "星"}) {
            // Each SearchResultActivity that opens saves its keyword; the first is saved trimmed
            // as 陈默.
            Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent(activity, SearchResultActivity.class).putExtra("keyWord", keyWord)).setup();
        }
        // Pausing and resuming makes the page reread the history, with the older entry at position
        // 0.
        controller.pause().resume();
        Backend.waitFor(() -> row(R.id.history_recycleView, 1) != null);
        assertEquals("陈默", name(R.id.history_recycleView, 0));
        assertEquals("星", name(R.id.history_recycleView, 1));
        // Tags wrap left to right: the second sits beside the first.
        assertEquals(row(R.id.history_recycleView, 0).getTop(), row(R.id.history_recycleView, 1).getTop());
        assertTrue(row(R.id.history_recycleView, 1).getLeft() > row(R.id.history_recycleView, 0).getLeft());

        row(R.id.history_recycleView, 0).performClick();
        assertStarted(SearchResultActivity.class, "keyWord", "陈默");
        // Clearing empties both the list and the stored history string.
        activity.findViewById(R.id.clear_history).performClick();
        assertEquals(0, count(R.id.history_recycleView));
        assertEquals("", MmkvUtil.INSTANCE.getSearchHistory());
    }
}
