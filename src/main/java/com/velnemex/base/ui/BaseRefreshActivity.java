/*
 * Activity base that sets up the SmartRefreshLayout with id refreshview from the value getLoadType
 * returns. initView reads that type once and maps it to two enable flags. initRefresh then
 * installs the header and footer, starts an optional auto refresh and registers this activity only
 * for the enabled gestures. Subclasses end each gesture with the stop and noMore methods.
 * onRefresh sets mPageIndex back to 1 and clears the no-more flag.
 */
package com.velnemex.base.ui;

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

/*
 *使用此Activity时需在xml布局文件中添加如下布局
 *<com.scwang.smartrefresh.layout.SmartRefreshLayout
 *    android:id="@+id/refreshview"
 *    android:layout_height="match_parent"
 *    android:layout_width="match_parent">
 *    <include layout="@layout/base_recyclerview" />
 *</com.scwang.smartrefresh.layout.SmartRefreshLayout>
 *如果要重写下拉刷新的样式，可以重写getRefreshHeader（）方法，如果要重写上拉加载的样式，可以重写getRefreshFooter（）方法，autoRefresh()如果返回true则每次进入界面时会自动加载数据，如果返回false则不会。
 *在onRefresh()和onLoadMore()方法中调用stopRefresh()和stopLoadMore()方法停止下拉刷新和上拉加载，调用reload()方法来手动刷新
 *重写onRefresh时在最后需要调用super.onRefresh() 代码：mPageIndex=1
 */
public abstract class BaseRefreshActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Current page for paged loading. onRefresh resets it to 1, and nothing in this class
     * increments it.
     */
    protected int mPageIndex = 1;
    protected static final int TYPE_NONE = 0;//不需要下拉刷新和上拉更多
    protected static final int TYPE_LOAD_MORE = 1;//需要上拉更多
    protected static final int TYPE_REFRESH = 2;//需要下拉刷新
    protected static final int TYPE_LOAD_MORE_REFRESH = 3;//需要上拉更多和下拉刷新
    protected int mLoadType;//需要刷新的类型，0：不需要，1：上拉更多，2：下拉刷新，3：上拉更多和下拉刷新
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initView() {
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
            // Any other value skips initRefresh and leaves mRefreshLayout null. The null-checked
            // stop methods then do nothing, while setEmpty, hasMore and reload throw.
            default:
        }
    }

    private void initRefresh(boolean hasRefresh, boolean hasLoad) {
        // The content layout must hold a SmartRefreshLayout with this id. TYPE_NONE still looks it
        // up and turns both gestures off.
        mRefreshLayout = findViewById(R.id.refreshview);
        mRefreshLayout.setEnableRefresh(hasRefresh);
        mRefreshLayout.setEnableLoadMore(hasLoad);
        mRefreshLayout.setRefreshHeader(getRefreshHeader());//设置刷新view
        mRefreshLayout.setRefreshFooter(getRefreshFooter());//设置加载更多view
        mRefreshLayout.setEnableAutoLoadMore(true);//设置是否在列表滚动到底部时自动加载更多
        if (autoRefresh()) mRefreshLayout.autoRefresh();//自动刷新
        // Example: TYPE_LOAD_MORE (1) becomes initRefresh(false, true), so only the load-more
        // listener is set and the layout never calls onRefresh.
        if (hasRefresh) mRefreshLayout.setOnRefreshListener(this);
        if (hasLoad) mRefreshLayout.setOnLoadMoreListener(this);
    }

    protected RefreshFooter getRefreshFooter() {
        return new ClassicsFooter(mContext);
    }

    protected RefreshHeader getRefreshHeader() {
        return new MaterialHeader(mContext);
    }

    /**
     * Must return one of the TYPE_ constants. initView reads it once, so a later change has no
     * effect.
     */
    protected abstract int getLoadType();

    /**
     * 设置空状态，这里默认把刷新和加载更多关闭了，重写此方法时可根据自己的需求修改。
     */
    public void setEmpty(int res, String message, View.OnClickListener retry) {
        // There is no null check here, so this needs initRefresh to have run first.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public void stopRefresh() {
        // Does nothing if initRefresh never ran.
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
    }

    /**
     * delayed is passed to finishRefresh as a delay in milliseconds before the header closes.
     */
    public void stopRefresh(int delayed) {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh(delayed);
    }

    /**
     * Stops further load-more until onRefresh or hasMore clears the flag.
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
        // Clears the noMore flag so paging works again after a refresh. An override that skips
        // super keeps the old page index and the flag.
        refreshLayout.setNoMoreData(false);
        mPageIndex = 1;
    }

    public void hasMore() {
        mRefreshLayout.setNoMoreData(false);
    }

    /**
     * Starts a refresh from code, the same as a pull-down.
     */
    public void reload() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Return true to start a refresh as soon as initRefresh has set up the layout.
     */
    protected boolean autoRefresh() {
        return false;
    }
}
