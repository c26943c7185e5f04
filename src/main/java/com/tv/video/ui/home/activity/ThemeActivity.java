/*
 * Shows the videos of one theme, named by the intent extra "theme", in a three-column grid. The
 * grid pages through the search service fifteen items at a time. Pull-to-refresh and load-more
 * both run the same search. The shared mPageIndex decides whether a result replaces the list or is
 * appended to it, and it then moves on to the next page.
 */
package com.tv.video.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnemex.base.ui.BaseRefreshActivity;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tv.video.R;
import com.tv.video.adapter.HomeVideoAdapter;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.data.dto.UnifiedSearchRequest;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;

import java.util.List;

import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class ThemeActivity extends BaseRefreshActivity {
    private HomeVideoAdapter movieAdapter;
    private String theme;

    @Override
    protected boolean autoRefresh() {
        return true;
    }

    @Override
    protected int getLoadType() {
        return TYPE_LOAD_MORE_REFRESH;
    }

    @Override
    protected int initContentView() {
        return R.layout.layout_refresh;
    }

    @Override
    protected int initTitleLayout() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView list = findViewById(R.id.list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        list.setLayoutManager(gridLayoutManager);

        movieAdapter = new HomeVideoAdapter();
        movieAdapter.setPercent(1);
        list.setAdapter(movieAdapter);
        // The theme must be read here, before any query, because searchUnified sends it as the
        // only filter and the title bar shows it.
        theme = getIntent().getStringExtra("theme");
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(theme);
        // Content is shown at once, so the empty grid and the title bar are visible while results
        // load.
        mLoadingPager.showContent();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        movieAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // The clicked position indexes straight into the adapter's data, and only the item
                // id is passed on to open the detail screen.
                MovieDetailDO item = movieAdapter.getItem(position);
                ActivityControl.toMovieDetail(item.getId(), mContext);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        searchUnified();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        searchUnified();
    }

    /**
     * Builds a theme-only request for the current page. The page number is read when the request
     * is built, so mPageIndex is advanced only after a response arrives.
     */
    private void searchUnified() {
        UnifiedSearchRequest request = new UnifiedSearchRequest();
        request.setTheme(theme);
        request.setPageNum(mPageIndex);
        request.setPageSize(15);
        addSubscribe(RequestUtil.searchUnified(request, new HttpCallBack<MovieDetailDOs>() {
            @Override
            public void onNext(MovieDetailDOs detailDOs) {
                // Both indicators are stopped whichever action started the request, since refresh
                // and load-more share this callback.
                stopRefresh();
                stopLoadMore();
                mLoadingPager.showContent();
                List<MovieDetailDO> movieDetailDOS = detailDOs.getList();
                // When the index is 1 the result replaces the list; any later page is appended to
                // it.
                if (mPageIndex == 1) {
                    movieAdapter.setDatas(movieDetailDOS);
                } else {
                    movieAdapter.addDatas(movieDetailDOS);
                }
                mPageIndex++;
                // A short page marks the end. For example, 9 items trigger noMore, while exactly
                // 15 leave load-more enabled even if the next page turns out empty.
                if (movieDetailDOS.size() < 15) {
                    noMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the page index is left unchanged, so the next load-more asks for the
                // same page again.
                mLoadingPager.showContent();
                stopRefresh();
                stopLoadMore();
            }
        }));
    }
}
