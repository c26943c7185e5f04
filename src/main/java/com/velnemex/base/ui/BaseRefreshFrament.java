/*
 * Fragment counterpart of the refresh base. When the fragment builds its views, getLoadType picks
 * which of pull-to-refresh and load-more the refreshview layout enables. That layout gets its
 * header and footer and may refresh at once, and this fragment is registered as the listener for
 * the enabled gestures. onRefresh returns paging to page 1, and subclasses report the end of each
 * gesture through the stop methods.
 */
package com.velnemex.base.ui;

import android.os.Bundle;
import android.view.View;

import com.velnemex.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshFrament extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Page counter for subclasses. Only onRefresh writes it here, setting it to 1.
     */
    protected int mPageIndex = 1;
    protected static final int TYPE_NONE = 0;//不需要下拉刷新和上拉更多
    protected static final int TYPE_LOAD_MORE = 1;//需要上拉更多
    protected static final int TYPE_REFRESH = 2;//需要下拉刷新
    protected static final int TYPE_LOAD_MORE_REFRESH = 3;//需要上拉更多和下拉刷新
    protected int mLoadType;//需要刷新的类型，0：不需要，1：上拉更多，2：下拉刷新，3：上拉更多和下拉刷新
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        mLoadType = getLoadType();
        initLoadTypeView();
    }

    private void initLoadTypeView() {
        switch (mLoadType) {
            case TYPE_NONE:
                initRefresh(false, false);
                break;
            case TYPE_LOAD_MORE:
                initRefresh(false, true);
                break;
            case TYPE_REFRESH:
                initRefresh(true, false);
                break;
            case TYPE_LOAD_MORE_REFRESH:
                initRefresh(true, true);
                break;
            // An unknown type leaves mRefreshLayout unset. The stop methods ignore that, but
            // setEmpty throws.
            default:
        }
    }

    private void initRefresh(boolean hasRefresh, boolean hasLoad) {
        // Looked up through the fragment's findViewById, so the fragment's views must already
        // exist and contain refreshview.
        mRefreshLayout = findViewById(R.id.refreshview);
        mRefreshLayout.setEnableRefresh(hasRefresh);
        mRefreshLayout.setEnableLoadMore(hasLoad);
        mRefreshLayout.setRefreshHeader(getRefreshHeader());//设置刷新view
        mRefreshLayout.setRefreshFooter(getRefreshFooter());//设置加载更多view
        // Load-more fires on its own when the list reaches the bottom, but only where
        // setEnableLoadMore was true.
        mRefreshLayout.setEnableAutoLoadMore(true);//设置是否在列表滚动到底部时自动加载更多
        if (autoRefresh()) mRefreshLayout.autoRefresh();//自动刷新
        if (hasRefresh) mRefreshLayout.setOnRefreshListener(this);
        // Example: TYPE_LOAD_MORE_REFRESH (3) gives initRefresh(true, true), so both listeners are
        // registered.
        if (hasLoad) mRefreshLayout.setOnLoadMoreListener(this);
    }

    protected RefreshFooter getRefreshFooter() {
        return new ClassicsFooter(mContext);
    }

    protected RefreshHeader getRefreshHeader() {
        return new MaterialHeader(mContext);
    }

    /**
     * Read once when the views are built. It should return TYPE_NONE to TYPE_LOAD_MORE_REFRESH.
     */
    protected abstract int getLoadType();

    /**
     * 设置空状态，这里默认把刷新和加载更多关闭了，重写此方法时可根据自己的需求修改。
     * 重写此方法时可参考如下布局文件内容
     * <com.scwang.smartrefresh.layout.SmartRefreshLayout
     * android:id="@+id/refreshview"
     * android:layout_height="match_parent"
     * android:layout_width="match_parent">
     * <include layout="@layout/base_recyclerview" />
     * </com.scwang.smartrefresh.layout.SmartRefreshLayout>
     */
    public void setEmpty(int res, String message, View.OnClickListener retry) {
        // Unlike the stop methods this dereferences mRefreshLayout directly.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public void stopRefresh() {
        // A null layout makes this a no-op.
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
    }

    /**
     * The delay is in milliseconds before the refresh header closes.
     */
    public void stopRefresh(int delayed) {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh(delayed);
    }

    /**
     * Sets the no-more state, which holds until onRefresh resets it.
     */
    public void noMore() {
        if (mRefreshLayout != null) mRefreshLayout.setNoMoreData(true);
    }

    public void stopLoadMore() {
        if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
    }

    public void stopLoadMore(int delayed) {
        if (mRefreshLayout != null) mRefreshLayout.finishLoadMore(delayed);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Lets paging resume after a refresh. An override must call super to keep the page reset.
        refreshLayout.setNoMoreData(false);
        mPageIndex = 1;
    }

    /**
     * Overriding to true starts a refresh right after the layout is set up.
     */
    protected boolean autoRefresh() {
        return false;
    }
}
