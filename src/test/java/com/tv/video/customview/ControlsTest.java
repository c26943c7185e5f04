/*
 * Builds three custom controls from real layouts or from attribute sets made in code, then drives
 * them as a user would: clicks, typed text, editor actions and a synthetic touch drag. Listener
 * callbacks are recorded in the shared calls list and compared through its toString form, so the
 * order of entries matters. The pager test attaches its layout to an activity and lays the pager
 * out by hand before dragging.
 */
package com.tv.video.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;

import com.tv.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WrapToolbar, SearchEditView and NoScrollViewPage built from their layouts and attributes. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Applies the app theme to the application context so the layouts and the controls' styled
     * attributes resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void wrapToolbarShowsItsAttributesAndPassesEachClick() {
        // The toolbar comes from the search screen's layout, so the defaults checked below are the
        // values set in that XML.
        View page = LayoutInflater.from(context).inflate(R.layout.activity_search, null);
        WrapToolbar toolbar = page.findViewById(R.id.wrapToolBar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        assertEquals("搜索", title.getText().toString());
        // The expected size is 18sp turned into pixels with the test display's metrics; the
        // comparison allows 0.01 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        assertEquals(px, title.getTextSize(), 0.01);
        int[] ids = {R.id.iv_left, R.id.iv_right, R.id.iv_subRightIcon, R.id.tv_right, R.id.tv_title};
        // 0 is View.VISIBLE and 8 is View.GONE: with the layout's attributes only the left icon
        // and the title show.
        assertEquals("[0, 8, 8, 8, 0]", visibilities(toolbar, ids));

        // Twelve characters exceed the limit, so the first ten are kept and "..." is appended.
        toolbar.setMainTitle("abcdefghijkl");
        assertEquals("abcdefghij...", title.getText().toString());
        // An empty title leaves the previous text in place instead of clearing it.
        toolbar.setMainTitle("");
        assertEquals("abcdefghij...", title.getText().toString());

        // Every visibility attribute is the opposite of the layout case, so each of the five views
        // must change state.
        WrapToolbar shown = new WrapToolbar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftIconVisibility, "false").addAttribute(R.attr.rightIconVisibility, "true")
                .addAttribute(R.attr.subRightIconVisibility, "true").addAttribute(R.attr.rightTitleVisibility, "true")
                .addAttribute(R.attr.rightTitle, "Save").addAttribute(R.attr.mainTitleVisibility, "false").build());
        assertEquals("[8, 0, 0, 0, 8]", visibilities(shown, ids));
        assertEquals("Save", ((TextView) shown.findViewById(R.id.tv_right)).getText().toString());

        shown.setLeftImgClickListenter(() -> calls.add("left"));
        shown.setRightImgClickListenter(() -> calls.add("right"));
        shown.setSubRightImgClickListenter(() -> calls.add("subRight"));
        shown.setRightTextClickListenter(() -> calls.add("text"));
        // The title is clicked too but adds no entry, so exactly four entries are expected, in the
        // order the ids are listed.
        for (int id : ids) shown.findViewById(id).performClick();
        assertEquals("[left, right, subRight, text]", calls.toString());
    }

    /**
     * Returns each id's visibility in the given order, formatted by List.toString as "[0, 8,
     * ...]".
     */
    private static String visibilities(View parent, int[] ids) {
        List<Integer> out = new ArrayList<>();
        for (int id : ids) out.add(parent.findViewById(id).getVisibility());
        return out.toString();
    }

    @Test
    public void searchEditViewShowsTheClearIconWithTextAndSearchesOnlyWithText() {
        // Built straight from an attribute set, with no layout, to check that searchHint reaches
        // the input's hint.
        SearchEditView search = new SearchEditView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.searchHint, "Find a film").build());
        EditText input = search.findViewById(R.id.input_search);
        View clear = search.findViewById(R.id.iv_del);
        assertEquals("Find a film", input.getHint().toString());
        assertEquals(View.GONE, clear.getVisibility());
        search.setCallBackListenter(new SearchEditView.CallBackListenter() {
            public void cleanAction() {
                calls.add("clean");
            }

            public void searchAction(String text) {
                calls.add("search " + text);
            }

            public void afterHasTextChanged(String text) {
                calls.add("text " + text);
            }
        });

        // A search action on an empty field produces no callback.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[]", calls.toString());
        input.setText("a");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The listener and the later search action receive " tv " untouched, while getText returns
        // it trimmed to "tv".
        search.setText(" tv ");
        assertEquals("tv", search.getText());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One click on the clear icon empties the field, hides the icon and, per the final list,
        // yields two clean entries and no text entry for the empty value.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("[text a, text  tv , search  tv , clean, clean]", calls.toString());
    }

    @Test
    public void noScrollViewPagePagesByTouchOnlyWhenSlidingIsOn() {
        View page = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        // In a window, as in MainActivity; ViewPager makes its pages only when attached.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        NoScrollViewPage pager = page.findViewById(R.id.vp_content);
        // Each page object is its own view, which is why isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = new View(context);
                container.addView(view);
                return view;
            }

            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // No frames are drawn here, so the pager is measured and laid out at 400x400 by hand to
        // give the drag a page width.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        // With sliding off every event of the drag is refused and the page stays at 0, while
        // setCurrentItem still moves it in code.
        assertEquals("[false, false, false, false]", drag(pager).toString());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());

        // Back at page 0 with sliding on, the same 380 px drag moves exactly one page.
        pager.setCurrentItem(0, false);
        pager.setSlidingEn(true);
        drag(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A quick drag from right to left; what each event's dispatch returned. */
    private static List<Boolean> drag(NoScrollViewPage pager) {
        // Events go down at x 390, move to 200 and 10 and lift at 10, all at y 200; now is
        // advanced inside the argument list, so each event comes 10 ms after the previous one.
        List<Boolean> handled = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 390}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            handled.add(pager.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, step[0], step[1], 200, 0)));
        }
        return handled;
    }
}
