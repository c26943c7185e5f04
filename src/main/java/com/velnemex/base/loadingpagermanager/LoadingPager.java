package com.velnemex.base.loadingpagermanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a page in one of three states: loading, content or error. The content view is added at
 * once, so its views can be looked up while another state shows; the state layouts are inflated
 * the first time they are shown. A new pager starts in the loading state.
 */
public class LoadingPager extends FrameLayout {
    private final View mContentView;
    private final LoadingLayout mLoadingLayout;
    private final ErrorLayout mErrorLayout;

    public LoadingPager(Context context, View contentView, OnRetryListener retryListener) {
        super(context);
        mContentView = contentView;
        mLoadingLayout = new LoadingLayout(context);
        mErrorLayout = new ErrorLayout(context);
        mErrorLayout.setData(retryListener);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingLayout.getLayoutVs(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mErrorLayout.getLayoutVs(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showLoading();
    }

    public void showLoading() {
        show(mLoadingLayout);
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        show(mErrorLayout);
    }

    /**
     * Shows the given state, or the content for null, and hides the others. Making a stub visible
     * inflates it; once inflated, the stub passes its visibility on to the inflated view.
     */
    private void show(AbsLayout state) {
        mContentView.setVisibility(state == null ? VISIBLE : GONE);
        mLoadingLayout.getLayoutVs().setVisibility(state == mLoadingLayout ? VISIBLE : GONE);
        mErrorLayout.getLayoutVs().setVisibility(state == mErrorLayout ? VISIBLE : GONE);
    }
}
