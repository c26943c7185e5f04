/*
 * Supplies fragments from a fixed list to a pager, tracks which fragment is currently primary, and
 * gives fixed titles to the first three tabs.
 */
package com.tv.video.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tv.video.ui.home.activity.MainActivity;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    MainActivity mContext;

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;
    List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, MainActivity context, List<Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.fragments = fragments;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Stores the list entry at the primary position, so getCurrentFragment follows the page
        // the user is on.
        currentFragment = fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 are titled home, categories and mine; any other position gets an empty
        // title.
        switch (position) {
            case 0:
                return "首页";
            case 1:
                return "分类";
            case 2:
                return "我的";
            default:
                return "";
        }
    }
}
