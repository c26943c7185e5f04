/*
 * Home screen: a banner carousel sits as a header above a paged vertical movie list, and both are
 * filled from network calls started by pull-to-refresh. A refresh reloads the banner and the list
 * page at mPageIndex, while load-more fetches only the next list page. Choosing a banner page
 * updates the title text and a blurred copy of its poster behind the carousel. The fragment's
 * resume, pause and destroy callbacks start, stop and release the banner's autoplay.
 */
package com.tv.video.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnemex.base.ui.BaseRefreshFrament;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tv.video.R;
import com.tv.video.adapter.HomeAdapter;
import com.tv.video.adapter.HomeBannerAdapter;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.imageloader.BlurTransformation;
import com.tv.video.imageloader.ImageLoaderHelper;
import com.tv.video.ui.search.SearchActivity;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.List;

import recyclerview.wrapper.HeaderAndFooterWrapper;

public class HomeFragment extends BaseRefreshFrament {

    /**
     * Title under the carousel, rewritten whenever the shown banner item changes.
     */
    private TextView videoName;
    private Banner<MovieDetailDO, HomeBannerAdapter> banner;
    private HomeAdapter homeAdapter;
    /**
     * Wraps homeAdapter so the banner header occupies the first list position; list changes must
     * be announced on this wrapper, not on homeAdapter.
     */
    private HeaderAndFooterWrapper headerAndFooterAdapter;
    private HomeBannerAdapter homeBannerAdapter;
    /**
     * Background image that receives the blurred poster of the current banner item.
     */
    private ImageView bannerBg;

    @Override
    protected int initContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        homeAdapter = new HomeAdapter();
        // The wrapper is what the RecyclerView gets, so row positions seen by the view are shifted
        // by the one header.
        headerAndFooterAdapter = new HeaderAndFooterWrapper(homeAdapter);


        View headerView = getLayoutInflater().inflate(R.layout.layout_banner, null);
        headerAndFooterAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAndFooterAdapter);

        banner = headerView.findViewById(R.id.banner);
        videoName = headerView.findViewById(R.id.video_name);
        bannerBg = headerView.findViewById(R.id.banner_bg);
        homeBannerAdapter = new HomeBannerAdapter();
        banner.setAdapter(homeBannerAdapter);
        int deviceWidth = ScreenUtil.getDeviceWidth(mContext);
        // The gallery side width is a third of the screen converted to dp, e.g. a 1080 px wide
        // screen gives 360 px, which ScreenUtil then converts to dp.
        banner.setBannerGalleryEffect(ScreenUtil.px2dip(mContext, deviceWidth / 3f), 10);
        banner.addPageTransformer(new AlphaPageTransformer(0.8f));
        banner.setOnBannerListener(new OnBannerListener<MovieDetailDO>() {
            @Override
            public void OnBannerClick(MovieDetailDO o, int position) {
                // Opens the detail screen by the clicked item's id.
                ActivityControl.toMovieDetail(o.getId(), mContext);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is used directly as an index into the banner adapter's data.
                MovieDetailDO data = homeBannerAdapter.getData(position);
                videoName.setText(data.getName());
                // Same blur request as in loadBannerData, so the background always follows the
                // selected item.
                ImageLoaderHelper.getIstance().loadWithTransform(mContext,
                        data.getPosterImageUrl(),
                        new BlurTransformation(mContext, 24, 10), bannerBg);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Content is shown at once; the refresh fills it in later.
        mLoadingPager.showContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed; onPause stops it.
        banner.start();
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onPause() {
        super.onPause();
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner in onDestroy; banner is created in initView, so it is assumed to
        // exist here.
        banner.destroy();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
    }

    @Override
    protected int getLoadType() {
        // Enables both pull-to-refresh and load-more in the base class.
        return TYPE_LOAD_MORE_REFRESH;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A refresh runs two independent requests; only the list request stops the refresh
        // indicator.
        loadBannerData();
        loadListData();
    }

    private void loadBannerData() {
        addSubscribe(RequestUtil.homeBanner(new HttpCallBack<List<MovieDetailDO>>() {
            @Override
            public void onNext(List<MovieDetailDO> movieDetailDOList) {
                // An empty result leaves the previous banner items and title untouched.
                if (movieDetailDOList.isEmpty()) {
                    return;
                }
                banner.setDatas(movieDetailDOList);
                // Sets the title and background for item 0 right after new data is set, the same
                // work onPageSelected does.
                MovieDetailDO data = homeBannerAdapter.getData(0);
                videoName.setText(data.getName());
                ImageLoaderHelper.getIstance().loadWithTransform(mContext,
                        data.getPosterImageUrl(),
                        new BlurTransformation(mContext, 24, 10), bannerBg);
            }
        }));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadListData();
    }

    private void loadListData() {
        // Requests page mPageIndex with a page size of 6.
        addSubscribe(RequestUtil.loadHomeList(mPageIndex, 6, new HttpCallBack<List<MovieDetailDOs>>() {
            @Override
            public void onNext(List<MovieDetailDOs> movieDetailDOList) {
                stopRefresh();
                stopLoadMore();
                // Page 1 replaces the list, later pages append to it.
                if (mPageIndex == 1) {
                    homeAdapter.setDatas(movieDetailDOList);
                } else {
                    homeAdapter.addDatas(movieDetailDOList);
                }
                headerAndFooterAdapter.notifyDataSetChanged();
                // The index advances only on success, so after an error the next attempt asks for
                // the same page again.
                mPageIndex += 1;
                // A short page marks the end, e.g. 4 items stop load-more, while exactly 6 allow
                // one more request that may return fewer.
                if (movieDetailDOList.size() < 6) {
                    noMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicators stop and the data already shown is kept.
                super.onError(e);
                stopRefresh();
                stopLoadMore();
            }
        }));
    }

    @Override
    protected boolean autoRefresh() {
        return true;
    }
}
