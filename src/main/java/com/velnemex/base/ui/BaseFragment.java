package com.velnemex.base.ui;

import android.view.View;

import com.velnemex.base.loadingpagermanager.LoadingPager;

/**
 * MyBaseFragment whose content sits in a LoadingPager. The page starts in the loading state, so a
 * subclass shows the content (mLoadingPager.showContent() or hideLoading()) once it is ready.
 */
public abstract class BaseFragment extends MyBaseFragment {
    /**
     * Null when initContentView returns 0; a new one is made each time the view is created.
     */
    protected LoadingPager mLoadingPager;

    @Override
    protected View initLoadingPager() {
        View contentView = super.initLoadingPager();
        if (contentView == null) {
            return null;
        }
        mLoadingPager = new LoadingPager(contentView.getContext(), contentView, this::onRetry);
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
