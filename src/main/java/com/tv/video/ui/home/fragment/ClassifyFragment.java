/*
 * Lets the user filter the video catalogue by category, year, region, tag and sort order, each
 * shown as a horizontal row of choices. Matching videos are listed in a three-column grid. Every
 * row is filled with key/value maps, and searchUnified reads each row's current choice to build
 * one search request. Picking a different choice in any row re-runs the search, and load-more
 * fetches the next fifteen results. The shared mPageIndex decides whether a result replaces or
 * extends the grid, and only the first page decides whether the empty view is shown.
 */
package com.tv.video.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnemex.base.ui.BaseRefreshFrament;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tv.video.R;
import com.tv.video.adapter.HomeVideoAdapter;
import com.tv.video.adapter.TypeAdapter;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.data.dto.UnifiedSearchRequest;
import com.tv.video.ui.search.SearchActivity;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class ClassifyFragment extends BaseRefreshFrament {
    private TypeAdapter typeAdapter;
    private TypeAdapter yearAdapter;
    private TypeAdapter sortFieldAdapter;
    private TypeAdapter tagAdapter;
    private TypeAdapter regionAdapter;

    private HomeVideoAdapter movieAdapter;
    private View emptyView;

    @Override
    protected int initTitleLayout() {
        return R.layout.title_main;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_classify;
    }

    @Override
    protected int getLoadType() {
        return TYPE_LOAD_MORE;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Placeholder view that showEmpty and hideEmpty toggle, depending on whether the first
        // page of results is empty.
        emptyView = findViewById(R.id.empty_item);

        // One variable is reused for all five filter rows. Each row gets its own horizontal layout
        // manager, because a layout manager can belong to only one RecyclerView.
        RecyclerView list;
        //类型
        list = findViewById(R.id.type_types);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        typeAdapter = new TypeAdapter();
        list.setAdapter(typeAdapter);

        //年代
        list = findViewById(R.id.type_years);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        yearAdapter = new TypeAdapter();
        list.setAdapter(yearAdapter);
        //地区
        list = findViewById(R.id.type_regions);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        regionAdapter = new TypeAdapter();
        list.setAdapter(regionAdapter);

        //标签
        list = findViewById(R.id.type_tags);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        tagAdapter = new TypeAdapter();
        list.setAdapter(tagAdapter);

        //排列
        list = findViewById(R.id.type_sort_fields);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        sortFieldAdapter = new TypeAdapter();
        list.setAdapter(sortFieldAdapter);
        //内容列表
        RecyclerView rcvMessage = findViewById(R.id.content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcvMessage.setLayoutManager(gridLayoutManager);
        movieAdapter = new HomeVideoAdapter();
        movieAdapter.setPercent(1);
        rcvMessage.setAdapter(movieAdapter);
        // Content is shown right away; searchUnified switches to the loading view itself when a
        // query starts.
        mLoadingPager.showContent();
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Each entry pairs a label under "key" with a value under "value". The first entry of the
        // category, year, region and tag rows carries an empty value, which searchUnified turns
        // into a null type for the category row.
        List<Map<String, String>> typeDoes = new ArrayList<>();
        typeDoes.add(createItem("全部分类", ""));
        typeDoes.add(createItem("电影", "1"));
        typeDoes.add(createItem("电视剧", "2"));
        typeDoes.add(createItem("热门影星", "3"));
        typeDoes.add(createItem("动漫", "4"));
        typeDoes.add(createItem("短视频", "5"));
        typeDoes.add(createItem("解说", "8"));
        typeDoes.add(createItem("综艺", "10"));
        typeDoes.add(createItem("少儿", "11"));
        List<Map<String, String>> years = new ArrayList<>();
        years.add(createItem("全部年份", ""));
        // Years run from 2021 down to 1999 inclusive, so this row holds 23 years after its leading
        // entry. Each year uses the same text as both label and value.
        for (int i = 2021; i >= 1999; i--) {
            years.add(createItem(i + "", i + ""));
        }
        List<Map<String, String>> regions = new ArrayList<>();
        String[] rgs = {"中国大陆", "中国香港", "中国台湾", "美国", "韩国", "日本", "其它"};
        regions.add(createItem("全部地区", ""));
        // Regions and tags also use the same text as label and value.
        for (String s : rgs) {
            regions.add(createItem(s, s));
        }
        List<Map<String, String>> tags = new ArrayList<>();
        String[] sts = {"剧情", "喜剧", "恐怖", "科幻", "战争", "都市", "冒险", "综艺", "动漫", "历史", "真人秀", "其它"};
        tags.add(createItem("全部类型", ""));
        for (String t : sts) {
            tags.add(createItem(t, t));
        }
        //play_times,update_time,search_times,adventure
        List<Map<String, String>> sort = new ArrayList<>();
        // The sort row has no empty entry. Its value goes to sortField, except "adventure", which
        // searchUnified handles separately.
        sort.add(createItem("播放排行", "play_times"));
        sort.add(createItem("最近更新", "update_time"));
        sort.add(createItem("搜索排行", "search_times"));
        sort.add(createItem("限时推荐", "adventure"));

        // The rows are filled before the first search, so that searchUnified can read a current
        // choice from each one.
        typeAdapter.setDatas(typeDoes);
        yearAdapter.setDatas(years);
        regionAdapter.setDatas(regions);
        tagAdapter.setDatas(tags);
        sortFieldAdapter.setDatas(sort);
        searchUnified();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        searchUnified();
    }

    /**
     * Builds one filter choice as a fresh two-entry map. For example, createItem("2020", "2020")
     * gives key "2020" and value "2020".
     */
    private Map<String, String> createItem(String k, String v) {
        Map<String, String> map = new HashMap<>();
        map.put("key", k);
        map.put("value", v);
        return map;
    }

    @Override
    protected void initListener() {
        // Each row gets its own listener instance bound to its adapter, so a click changes only
        // that row's selection.
        TypeClickListener listener = new TypeClickListener(typeAdapter);
        typeAdapter.setOnItemClickListener(listener);
        listener = new TypeClickListener(yearAdapter);
        yearAdapter.setOnItemClickListener(listener);
        listener = new TypeClickListener(regionAdapter);
        regionAdapter.setOnItemClickListener(listener);
        listener = new TypeClickListener(tagAdapter);
        tagAdapter.setOnItemClickListener(listener);
        listener = new TypeClickListener(sortFieldAdapter);
        sortFieldAdapter.setOnItemClickListener(listener);

        findViewById(R.id.title_search).setOnClickListener(view -> {
            startActivity(new Intent(mContext, SearchActivity.class));
        });

        movieAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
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

    /**
     * 条件搜索
     */
    private void searchUnified() {
        // The loading view covers the grid until onNext or onError switches back to content.
        mLoadingPager.showLoading();
        UnifiedSearchRequest request = new UnifiedSearchRequest();
        String t = typeAdapter.getCurrentTag();
        // An empty category becomes null, which leaves type out of the filter. A value such as "8"
        // becomes the integer 8.
        request.setType(!TextUtils.isEmpty(t) ? Integer.valueOf(t) : null);
        request.setTags(tagAdapter.getCurrentTag());
        request.setRegion(regionAdapter.getCurrentTag());
        t = sortFieldAdapter.getCurrentTag();
        //限时推荐
        if (TextUtils.equals(t, "adventure")) {
            // For "adventure" the request gets adventure set to "anim" and no sort field. Every
            // other choice is passed as the sort field.
            request.setAdventure("anim");
        } else {
            request.setSortField(t);
        }
        request.setYear(yearAdapter.getCurrentTag());

        // Sort is always set to 2, whatever choices are made in the rows.
        request.setSort(2);
        request.setPageNum(mPageIndex);
        request.setPageSize(15);
        addSubscribe(RequestUtil.searchUnified(request, new HttpCallBack<MovieDetailDOs>() {
            @Override
            public void onNext(MovieDetailDOs detailDOs) {
                stopLoadMore();
                mLoadingPager.showContent();
                List<MovieDetailDO> movieDetailDOS = detailDOs.getList();
                // Only the first page decides the empty view. A later empty page just appends
                // nothing, and the short-page check below then stops further loading.
                if (mPageIndex == 1) {
                    if (movieDetailDOS.isEmpty()) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                    movieAdapter.setDatas(movieDetailDOS);
                } else {
                    movieAdapter.addDatas(movieDetailDOS);
                }
                mPageIndex++;
                // Fewer than 15 items means there are no further pages. For example, 14 results
                // call noMore, while exactly 15 leave load-more on.
                if (movieDetailDOS.size() < 15) {
                    noMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On error the page index and the empty view stay as they were, so a retry asks
                // for the same page.
                mLoadingPager.showContent();
                stopLoadMore();
            }
        }));
    }

    /**
     * Handles clicks in one filter row. Tapping the choice that is already selected does nothing,
     * which avoids repeating an identical query. Any other choice becomes the row's current
     * position, and the search is then re-run through onRefresh. Long clicks are ignored.
     */
    class TypeClickListener implements MultiItemTypeAdapter.OnItemClickListener {
        private final TypeAdapter adapter;

        public TypeClickListener(TypeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, ViewHolder holder, int position) {
            if (position == adapter.getCurrentPosition()) {
                return;
            }
            adapter.setCurrentPosition(position);
            // Going through onRefresh with the fragment's refresh layout lets the base class take
            // its refresh step before searchUnified runs with the new selection.
            onRefresh(mRefreshLayout);
        }

        @Override
        public boolean onItemLongClick(View view, ViewHolder holder, int position) {
            return false;
        }
    }

}
