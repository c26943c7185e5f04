/*
 * Checks the classify page's filter rows: each choice in the type, year and sort rows reruns the
 * search with the choices of every row combined, and the chosen label in each row is drawn in the
 * theme color. The page is found among the main screen's fragments, then a sequence of choices is
 * applied where each expected count depends on the earlier choices, so the order of clicks
 * matters.
 */
package com.tv.video.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.ui.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
    private MainActivity main;

    @Test
    public void eachChoiceRerunsTheSearchWithEveryRow() throws Exception {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassifyFragment).findFirst().get().getView();
        RecyclerView movies = page.findViewById(R.id.content);
        RecyclerView types = page.findViewById(R.id.type_types);
        RecyclerView years = page.findViewById(R.id.type_years);
        RecyclerView sorts = page.findViewById(R.id.type_sort_fields);
        View empty = page.findViewById(R.id.empty_item);
        // With nothing chosen the search returns twelve movies.
        expect(movies, 12);
        // The year row has 24 entries; position 1 is 2021 and position 3 is 2019, so years count
        // down one per position after position 0.
        assertEquals(24, years.getAdapter().getItemCount());
        assertEquals("2021", label(years, 1).getText().toString());
        assertEquals(color(R.color.type_bg), ((GradientDrawable) label(types, 0).getBackground()).getColor().getDefaultColor());
        assertEquals(color(R.color.theme_color), label(types, 0).getCurrentTextColor());
        assertEquals(color(R.color.black), label(types, 1).getCurrentTextColor());
        // Unchosen, sort position 3 uses the nav_head_image_background color where other rows use
        // black.
        assertEquals(color(R.color.nav_head_image_background), label(sorts, 3).getCurrentTextColor());

        click(types, 1); // 电影
        expect(movies, 3);
        assertEquals(color(R.color.theme_color), label(types, 1).getCurrentTextColor());
        assertEquals(color(R.color.black), label(types, 0).getCurrentTextColor());
        click(years, 1); // 2021, still 电影
        expect(movies, 1);
        assertEquals("流浪星河", ((TextView) movies.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
        click(years, 1); // the chosen item again: no new search, so no loading state
        assertTrue(movies.isShown());

        click(years, 3); // 2019: no 电影, so the empty view
        // Zero results show the empty view; expect still requires the list itself to be shown.
        expect(movies, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Back to type 0 with 2019 still chosen gives two movies and hides the empty view.
        click(types, 0);
        expect(movies, 2);
        assertEquals(View.GONE, empty.getVisibility());
        // Clearing the year as well returns all twelve movies.
        click(years, 0);
        expect(movies, 12);
        click(sorts, 3); // 限时推荐 filters by adventure=anim
        expect(movies, 3);
        assertEquals(color(R.color.theme_color), label(sorts, 3).getCurrentTextColor());
    }

    private static void click(RecyclerView row, int position) {
        // findViewHolderForAdapterPosition is null for positions not laid out, so both helpers
        // work only for items already on screen.
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static TextView label(RecyclerView row, int position) {
        return row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_episode);
    }

    private static void expect(RecyclerView movies, int count) throws InterruptedException {
        // The adapter count and the child count are both required, so the wait ends only once the
        // rows are bound, not when the data alone has arrived.
        Backend.waitFor(() -> movies.isShown() && movies.getAdapter().getItemCount() == count && movies.getChildCount() == count);
    }

    private int color(int id) {
        return main.getColor(id);
    }
}
