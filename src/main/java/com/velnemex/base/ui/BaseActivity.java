package com.velnemex.base.ui;

import android.view.View;

import com.velnemex.base.loadingpagermanager.LoadingPager;

/**
 * MyBaseActivity whose content sits in a LoadingPager. The page starts in the loading state, so a
 * subclass shows the content (mLoadingPager.showContent() or hideLoading()) once it is ready.
 */
public abstract class BaseActivity extends MyBaseActivity {
    /**
     * Null when initContentView returns 0.
     */
    protected LoadingPager mLoadingPager;

    @Override
    protected View initLoadingPager() {
        View contentView = super.initLoadingPager();
        if (contentView == null) {
            return null;
        }
        mLoadingPager = new LoadingPager(this, contentView, this::onRetry);
        return mLoadingPager;
    }

    protected void showLoading() {
        mLoadingPager.showLoading();
    }

    /**
     * Leaves the loading state and shows the content.
     */
    protected void hideLoading() {
        mLoadingPager.showContent();
    }

    /**
     * Called by the error state's retry button. It switches back to loading; an override reloads
     * the page and calls super.
     */
    protected void onRetry() {
        mLoadingPager.showLoading();
    }
}
