/*
 * Activity base that builds every screen from base_layout_with_title. An optional title layout is
 * inflated into title_stub, and the content layout is appended to root_layout. After that, init,
 * initView, initData and initListener run in that order. preInit runs before any view exists.
 * RxJava subscriptions go into a CompositeDisposable that is created on first use and cleared in
 * onDestroy. The static isNight flag picks the status bar text style.
 */
package com.velnemex.base.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velnemex.base.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class MyBaseActivity extends AppCompatActivity {
    protected CompositeDisposable subscribeManager;
    protected Activity mContext;
    /**
     * Static, so one value is shared by every activity. Only changeStatusBarTextColor reads it.
     */
    public static boolean isNight =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so no views can be found yet.
        preInit();
        setContentView(R.layout.base_layout_with_title);
        LinearLayout mBaseLayout = findViewById(R.id.root_layout);
        ViewStub mTitleVs = findViewById(R.id.title_stub);
        int layoutId = initTitleLayout();
        // A return of 0 means no title, and the stub is left uninflated.
        if (layoutId != 0) {
            mTitleVs.setLayoutResource(layoutId);
            mTitleVs.inflate();
            mTitleVs.setVisibility(View.VISIBLE);
        }

        View mContentView = initLoadingPager();
        // initLoadingPager() returns null when there is no content layout
        if (mContentView != null) {
            // The content fills the root on both axes, where the fragment base uses weight 1
            // instead.
            mContentView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mBaseLayout.addView(mContentView);
        }
        // Called only after the title and content are attached, so every hook can look up views.
        init();
        initView();
        initData();
        initListener();
    }

    protected void changeStatusBarTextColor() {
        // The light-status-bar flag exists from API 23. Setting only LAYOUT_STABLE in night mode
        // clears it, which gives light status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNight) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Layout resource for the content area. A return of 0 adds no content view.
     */
    protected abstract int initContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected int initTitleLayout() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void preInit() {
    }

    protected void init() {
    }

    public void removeSubscribe(Disposable subscription) {
        // CompositeDisposable.remove also disposes the subscription it removes.
        if (subscribeManager != null) subscribeManager.remove(subscription);
    }

    public void addSubscribe(Disposable subscription) {
        // The container is created on the first add, which is why remove and onDestroy check for
        // null.
        if (subscribeManager == null) {
            subscribeManager = new CompositeDisposable();
        }
        subscribeManager.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeManager != null) {
            // clear disposes all added subscriptions but leaves the container usable for later
            // adds.
            subscribeManager.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected View initLoadingPager() {
        int res = initContentView();
        if (res == 0) {
            return null;
        }
        // Inflated with no parent, so the root's XML layout params are dropped and onCreate sets
        // new ones.
        return getLayoutInflater().inflate(res, null, false);
    }
}
