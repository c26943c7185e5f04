/*
 * Tests the main screen's four-page pager, its sync with the bottom navigation in both directions,
 * the analytics startup log and the press-back-twice-to-exit rule. setUp builds a fresh screen for
 * each test and keeps its pager and navigation view, which the tests read.
 */
package com.tv.video.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.adapter.MainPagerAdapter;
import com.tv.video.ui.home.fragment.ClassifyFragment;
import com.tv.video.ui.home.fragment.HomeFragment;
import com.tv.video.ui.home.fragment.MyFragment;
import com.tv.video.ui.home.fragment.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ViewPager pager;
    private BottomNavigationView nav;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.vp_content);
        nav = main.findViewById(R.id.bottomNavView);
    }

    @Test
    public void showsFourPagesKeptInStepWithTheNavigationAndStartsUmeng() {
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        Class<?>[] pages = {HomeFragment.class, ClassifyFragment.class, SearchFragment.class, MyFragment.class};
        int[] items = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_mine};
        assertEquals(4, adapter.getCount());
        // Clicks go from the last item down to the first so each step changes the page, ending at
        // page 0, where the pager starts.
        for (int i = pages.length - 1; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            // Idles the main looper so the page change posted by the click has run before the
            // current item is read.
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(adapter.getCurrentFragment()));
        }
        for (int i = 0; i < pages.length; i++) {
            // The reverse direction: setting the pager's page must select the matching navigation
            // item.
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            assertEquals(items[i], nav.getSelectedItemId());
        }
        // The first log under the UMConfigure tag must be the init line that carries the
        // configured app key.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").get(0).msg.startsWith("init YOUR_UMENG_APP_KEY"));
    }

    @Test
    public void aSecondBackWithinThreeSecondsExits() throws InterruptedException {
        back(main);
        // The first back only shows the exit hint.
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(3100); // the app reads the wall clock, which the host does not stand in for
        back(main);
        // After more than three seconds a back counts as a first press again, so a second hint
        // shows and the screen stays.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        // A back within three seconds of the previous one finishes the screen.
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idled so any toast or finish posted by the key handling has run before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }
}
