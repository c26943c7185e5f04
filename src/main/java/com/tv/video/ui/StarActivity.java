/*
 * Shows one star's page. A header uses a blurred and a circular copy of the poster passed in the
 * intent, and a three-column grid lists titles found by searching the star's name. The toolbar
 * background and title fade in as the page scrolls over the first 170dp. Tapping a grid item opens
 * that title's detail screen by its id.
 */
package com.tv.video.ui;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnemex.base.ui.BaseActivity;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.tv.video.R;
import com.tv.video.adapter.HomeVideoAdapter;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.imageloader.BlurTransformation;
import com.tv.video.imageloader.ImageLoaderHelper;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class StarActivity extends BaseActivity {
    private TextView titleText;

    private HomeVideoAdapter movieAdapter;

    /**
     * Read from the "starName" extra in initView and reused as the search keyword in loadDate, so
     * it must be set before loadDate runs.
     */
    private String starName;
    private TextView emptyItem;
    private int mScrollY = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_star;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        RecyclerView recyclerView = findViewById(R.id.list);
        int spanCount = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        movieAdapter = new HomeVideoAdapter();
        movieAdapter.setPercent(1.0);
        recyclerView.setAdapter(movieAdapter);
        Intent intent = getIntent();
        String starPoster = intent.getStringExtra("starPoster");
        starName = intent.getStringExtra("starName");
        titleText = findViewById(R.id.title_text);
        titleText.setText(starName);
        // This local view shadows the field of the same name, so the field is reached through
        // this.starName.
        TextView starName = findViewById(R.id.star_name);
        starName.setText(this.starName);
        ImageView starBg = findViewById(R.id.star_bg);
        ImageView starCover = findViewById(R.id.star_cover);
        ImageLoaderHelper.getIstance().loadWithTransform(mContext, starPoster, new BlurTransformation(mContext, 24, 10), starBg);
        ImageLoaderHelper.getIstance().loadCricle(mContext, starPoster, starCover);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);

        // Maps scroll distance onto title alpha and toolbar background alpha, from fully
        // transparent at 0 to opaque at bannerHeight.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // 卷多少距离的时候，状态栏与标题栏融为一体
            private final int titleColor = getColor(R.color.white) & 0x00FFFFFF;
            // 170dp converted to pixels; this is the scroll distance over which the fade runs.
            private final int bannerHeight = BannerUtils.dp2px(170.0F);

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Updates run only while the previous position is below bannerHeight. Since
                // scrollY is clamped first, lastScrollY can reach exactly bannerHeight, and the
                // next event then skips the update and records the raw position.
                if (lastScrollY < bannerHeight) {
                    scrollY = Math.min(bannerHeight, scrollY);
                    mScrollY = Math.min(scrollY, bannerHeight);
                    titleText.setAlpha((mScrollY * 1.0f) / bannerHeight);
                    Log.e("alpha", (mScrollY * 1.0f) / bannerHeight + "");
                    // Integer math puts the alpha byte in the top 8 bits over the white RGB. For
                    // example, bannerHeight 510 and mScrollY 255 give 255*255/510 = 127, which is
                    // 0x7F, so the color is 0x7FFFFFFF.
                    toolbar.setBackgroundColor(((255 * mScrollY / bannerHeight) << 24) | titleColor);

                }
                lastScrollY = scrollY;


            }
        });

        emptyItem = findViewById(R.id.empty_item);
        // The content view is shown first; loadDate then switches to loading until the request
        // answers.
        mLoadingPager.showContent();
        loadDate();
    }


    @Override
    protected void initListener() {
        movieAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Position indexes the adapter's current list, so it must match the data last
                // passed to setDatas.
                ActivityControl.toMovieDetail(movieAdapter.getItem(position).getId(), mContext);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches by starName and fills the grid; addSubscribe receives the request returned by
     * RequestUtil.searchKeyword.
     */
    private void loadDate() {
        showLoading();
        addSubscribe(RequestUtil.searchKeyword(starName, new HttpCallBack<List<MovieDetailDO>>() {
            @Override
            public void onNext(List<MovieDetailDO> entity) {
                // An empty result list shows the empty-state text; a non-empty one hides it.
                if (entity.isEmpty()) {
                    emptyItem.setVisibility(View.VISIBLE);
                } else {
                    emptyItem.setVisibility(View.GONE);
                }
                mLoadingPager.showContent();
                movieAdapter.setDatas(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the loading view is cleared, so the grid and the empty text keep
                // whatever they showed before.
                super.onError(throwable);
                mLoadingPager.showContent();
            }
        }));

    }


}
