/*
 * Hosts the app's four main pages in a ViewPager and keeps the pager in step with a bottom
 * navigation bar. A menu tap moves the pager, and a swipe checks the matching menu item. It also
 * sets up Umeng analytics when the screen is created. Closing the screen needs a second Back press
 * within three seconds.
 */
package com.tv.video.ui.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velnemex.httplibrary.toast.T;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tv.video.R;
import com.tv.video.adapter.MainPagerAdapter;
import com.tv.video.ui.home.fragment.ClassifyFragment;
import com.tv.video.ui.home.fragment.HomeFragment;
import com.tv.video.ui.home.fragment.MyFragment;
import com.tv.video.ui.home.fragment.SearchFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavView;
    private ViewPager mViewPager;
    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.vp_content);
        bottomNavView = findViewById(R.id.bottomNavView);
        // Runs only after both views are found, because initDate attaches listeners to them.
        initDate();
    }

    /**
     * Builds the page list, attaches it to the pager and connects navigation in both directions.
     * Menu item order and fragment order must match, because both listeners map by index.
     */
    private void initDate() {
        initUmeng();
        List<Fragment> list = new ArrayList<>(3);
        list.add(new HomeFragment());
        list.add(new ClassifyFragment());
        list.add(new SearchFragment());
        list.add(new MyFragment());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, list);
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(4);
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    default:
                        break;
                    case R.id.navigation_home:
                        // Passing false jumps straight to the page without the scrolling
                        // animation.
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.navigation_dashboard:
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case R.id.navigation_notifications:
                        mViewPager.setCurrentItem(2, false);
                        break;
                    case R.id.navigation_mine:
                        mViewPager.setCurrentItem(3, false);
                        break;
                }
                // Returning true lets the bar show the tapped item as selected, even for ids that
                // match no case.
                return true;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the item mirrors swipes in the bar. For example, position 2 checks the
                // third menu item.
                bottomNavView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Time of the last Back press that showed the toast. Starting at 0 makes the first press
     * always count as more than 3000 ms ago.
     */
    private long current = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back press only shows the toast and records the time; a second press
            // within 3 seconds finishes the activity.
            if (System.currentTimeMillis() - current > 3000) {
                T.s("再点一次退出应用");
                current = System.currentTimeMillis();
                return true;
            } else {
                super.onKeyDown(keyCode, event);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Enables SDK logging, initialises Umeng for a phone device type and switches page tracking to
     * automatic collection.
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
