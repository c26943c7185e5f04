/*
 * Robolectric tests for SearchResultActivity, opened with a keyWord extra against the shared
 * Backend. One RecyclerView serves two roles. Results use a HomeVideoAdapter in a three-column
 * grid. Typing swaps in a SearchTipsAdapter with a non-grid layout, and clearing the query swaps
 * the grid back. Searches also add their keywords to the SearchHistoryManager singleton, which
 * setUp reloads from storage before each test.
 */
package com.tv.video.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.adapter.HomeVideoAdapter;
import com.tv.video.adapter.SearchTipsAdapter;
import com.tv.video.ui.detail.activity.MovieDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private SearchResultActivity activity;
    /**
     * The result list, read by showsResults and the row lookups.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SearchHistoryManager.INSTANCE.preLoad();
    }

    private void open(String keyWord) {
        Intent intent = new Intent().putExtra("keyWord", keyWord);
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.result_recycleView);
    }

    /**
     * True only when the grid adapter holds exactly count items in three spans, so a wait on it
     * also ends any tips display.
     */
    private boolean showsResults(int count) {
        return list.getAdapter() instanceof HomeVideoAdapter && list.getAdapter().getItemCount() == count
                && list.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) list.getLayoutManager()).getSpanCount() == 3;
    }

    @Test
    public void searchesTheTrimmedKeywordSavesItAndOpensAResult() throws Exception {
        // The padded keyword is trimmed before it is shown, searched and saved, giving four
        // results.
        open(" 陈默 ");
        Backend.waitFor(() -> showsResults(4));
        assertEquals("陈默", ((SearchView) activity.findViewById(R.id.search_edit_view)).getQuery().toString());
        assertEquals(Arrays.asList("陈默"), SearchHistoryManager.INSTANCE.get());
        assertTrue(Backend.texts(list).contains("长街旧事"));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_item).getVisibility());

        // The first result opens movie 1002, and the cancel text finishes the screen.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("movieId", 0));
        activity.findViewById(R.id.tv_cancle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noResultShowsTheEmptyView() throws Exception {
        // A keyword with no results shows the empty view and leaves the adapter with zero items.
        open("zzz");
        Backend.waitFor(() -> activity.findViewById(R.id.empty_item).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void typingShowsHintsATapSearchesItAndClearingReturnsToTheGrid() throws Exception {
        open("陈默");
        Backend.waitFor(() -> showsResults(4));
        SearchView search = activity.findViewById(R.id.search_edit_view);
        // Typing 星 switches the list to hints; row 1, 流浪星河, is tapped.
        search.setQuery("星", false);
        Backend.waitFor(() -> list.getAdapter() instanceof SearchTipsAdapter
                && list.getLayoutManager().findViewByPosition(1) != null);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("流浪星河", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());

        list.getLayoutManager().findViewByPosition(1).performClick();
        // Tapping a hint runs a search on it (one result) and appends it to the history after 陈默.
        Backend.waitFor(() -> showsResults(1));
        assertEquals(Arrays.asList("陈默", "流浪星河"), SearchHistoryManager.INSTANCE.get());

        search.setQuery("星之", false);
        Backend.waitFor(() -> list.getAdapter() instanceof SearchTipsAdapter);
        // Clearing the query restores the grid at once, checked without waiting.
        search.setQuery("", false);
        assertTrue(list.getAdapter() instanceof HomeVideoAdapter);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }
}
