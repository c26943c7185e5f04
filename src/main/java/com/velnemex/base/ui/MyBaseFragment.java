/*
 * Fragment base that builds its view from base_layout_with_title in the same way as the activity
 * base. The content area gets weight 1 so it takes the space the title leaves. onCreate caches the
 * host activity and calls preInit. onViewCreated runs initView and then initListener, and
 * onActivityCreated runs initData. Subscriptions are collected in a CompositeDisposable created on
 * first use and cleared in onDestroy. findViewById searches only rootView.
 */
package com.velnemex.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnemex.base.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class MyBaseFragment extends Fragment {
    protected CompositeDisposable subscribeManager;
    protected View rootView;
    /**
     * Host activity from onCreate. It stays null until then.
     */
    protected Activity mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        preInit();
    }

    protected abstract int initContentView();

    protected abstract void initView(View mRootView, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected int initTitleLayout() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container, and the view is returned for the fragment system to
        // attach.
        rootView = inflater.inflate(R.layout.base_layout_with_title, null, false);
        LinearLayout mBaseLayout = rootView.findViewById(R.id.root_layout);
        ViewStub mTitleVs = rootView.findViewById(R.id.title_stub);
        int layoutId = initTitleLayout();
        if (layoutId != 0) {
            mTitleVs.setLayoutResource(layoutId);
            mTitleVs.inflate();
            mTitleVs.setVisibility(View.VISIBLE);
        }
        View mContentView = initLoadingPager();
        // initLoadingPager() returns null when there is no content layout
        if (mContentView != null) {
            // Zero height with weight 1 shares out the space left after the title.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            mContentView.setLayoutParams(layoutParams);
            mBaseLayout.addView(mContentView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are ready before onActivityCreated calls initData.
        initView(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void preInit() {
    }

    public void removeSubscribe(Disposable subscription) {
        // Removing also disposes the subscription.
        if (subscribeManager != null) subscribeManager.remove(subscription);
    }

    public void addSubscribe(Disposable subscription) {
        if (subscribeManager == null) {
            subscribeManager = new CompositeDisposable();
        }
        subscribeManager.add(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed when the fragment is destroyed, not when its view is, so they
        // can outlive rootView.
        super.onDestroy();
        if (subscribeManager != null) {
            subscribeManager.clear();
        }
    }

    protected View initLoadingPager() {
        int res = initContentView();
        if (res == 0) {
            return null;
        }
        // Uses the fragment's own inflater and no parent, so onCreateView sets the layout params.
        return getLayoutInflater().inflate(res, null, false);
    }

    protected <T extends View> T findViewById(int viewId) {
        // A wrong target type fails at the caller with ClassCastException. This works only after
        // onCreateView has set rootView.
        return rootView.findViewById(viewId);
    }

    /**
     * 调用Activity的Finish方法
     */
    protected void finish() {
        // Finishes the whole host activity, not only this fragment.
        mContext.finish();
    }
}
