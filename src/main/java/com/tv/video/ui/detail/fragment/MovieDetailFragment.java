/*
 * Shows a movie's detail page and gets a playable URL for the chosen episode. initView fills the
 * header from the fragment arguments, builds the episode list and at once calls toEpisodes.
 * toEpisodes picks the episode saved in MovieManager, or else the first one, and passes it to
 * transform. transform asks the server to convert the episode; the answer either goes straight to
 * MovieDetailActivity or falls back to requestThirdUrl, which pulls an m3u8 link out of a fetched
 * page with a regex. initData starts two recommendation requests whose replies are counted through
 * requestNum before the loading pager shows content.
 */
package com.tv.video.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.TypeReference;
import com.velnemex.base.ui.BaseFragment;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.httplibrary.toast.T;
import com.velnemex.httplibrary.utils.GsonUtil;
import com.tv.video.R;
import com.tv.video.adapter.EpisodeAdapter;
import com.tv.video.adapter.HomeVideoAdapter;
import com.tv.video.adapter.StarAdapter;
import com.tv.video.data.dto.AmjPlayUrlParams;
import com.tv.video.data.dto.ConvertM3u8Bean;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.data.dto.MovieEpisodesDO;
import com.tv.video.data.dto.MovieStars;
import com.tv.video.data.dto.RecommendStar;
import com.tv.video.data.dto.UnifiedSearchRequest;
import com.tv.video.ui.detail.MovieManager;
import com.tv.video.ui.detail.activity.MovieDetailActivity;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class MovieDetailFragment extends BaseFragment {

    /**
     * Used only when transform gets an M3U8 play type with an empty final URL; if it is null
     * there, the episode is reported as unplayable.
     */
    private AmjPlayUrlParams amjPlayUrlParams;

    private TextView starRecommendTitle;
    private TextView movieRecommendTitle;
    private EpisodeAdapter episodeAdapter;
    private RecyclerView episodesListView;
    private Integer type;
    private Integer movieId;
    private Integer movieStatus;
    private String tag;
    private HomeVideoAdapter movieAdapter;
    private StarAdapter starAdapter;
    /**
     * Number of recommendation requests still waiting: increased before each request is subscribed
     * and decreased in showContent.
     */
    private int requestNum;

    /**
     * Passed through unchanged to every RequestUtil.transform call.
     */
    private String episodeGroupBan;

    // Whether the next transform failure may still be retried once
    boolean isFirst = true;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        amjPlayUrlParams = GsonUtil.fromJson(bundle.getString("amjPlayUrlParams"), AmjPlayUrlParams.class);

        // Bundle.getInt returns 0 when the key is absent, so movieId and movieStatus are never
        // null.
        movieId = bundle.getInt("id");
        movieStatus = bundle.getInt("status");
        episodeGroupBan = bundle.getString("episode_group_ban");

        type = bundle.getInt("type", 0);

        TextView movieName = findViewById(R.id.movie_name);
        movieName.setText(bundle.getString("movie_name"));
        TextView movieMark = findViewById(R.id.movie_mark);
        // A mark of "8.5" displays as "8.5分 ".
        movieMark.setText(String.format("%s分 ", bundle.getString("movie_mark")));

        String year = bundle.getString("year");
        tag = bundle.getString("tag");
        String region = bundle.getString("region");
        String playTimes = bundle.getString("play_times");
        TextView descTv = findViewById(R.id.desc);
        // Three arguments fill one line, each preceded by a bullet; any missing value prints as
        // "null".
        descTv.setText(String.format("• %s • %s • %s次播放", year, region, playTimes));

        episodesListView = findViewById(R.id.episodes);
        episodesListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        episodeAdapter = new EpisodeAdapter();

        // The "[]" default turns a missing key into an empty list; the null check below still
        // covers a parse that yields null.
        List<MovieEpisodesDO> episodesDOList = GsonUtil.parse(bundle.getString("episodes", "[]"), new TypeReference<List<MovieEpisodesDO>>() {
        }
                .getType());

        if (episodesDOList == null) {
            episodesDOList = new ArrayList<>();
        }

        episodeAdapter.setDatas(episodesDOList);

        // Must run after setDatas, because toEpisodes reads the adapter's data; it starts the
        // first transform request before the list is even attached.
        toEpisodes();

        episodesListView.setAdapter(episodeAdapter);

        episodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

                MovieEpisodesDO episodesDO = episodeAdapter.getItem(position);
                // The mosaic status is sent to the activity at click time, before the transform
                // reply arrives.
                transform(episodesDO, position);
                ((MovieDetailActivity) getActivity()).setMosaicViewStatus(episodesDO.getShowMosaic());

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });

        starRecommendTitle = findViewById(R.id.star_recommend_title);
        movieRecommendTitle = findViewById(R.id.movie_recommend_title);

        RecyclerView starRecommend = findViewById(R.id.star_recommend);
        starRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        starAdapter = new StarAdapter();
        starRecommend.setAdapter(starAdapter);
        starAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

                RecommendStar recommendStar = starAdapter.getItem(position);
                ActivityControl.toStarDetail(recommendStar.getStarName(), recommendStar.getStarPoster(), mContext);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });


        RecyclerView movieRecommend = findViewById(R.id.movie_recommend);
        movieRecommend.setLayoutManager(new GridLayoutManager(mContext, 3));
        movieAdapter = new HomeVideoAdapter();
        movieAdapter.setPercent(1.0);
        movieRecommend.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

                MovieDetailDO movieDetailDO = movieAdapter.getItem(position);
                ActivityControl.toMovieDetail(movieDetailDO.getId(), mContext);
                // Opens a new detail page for the clicked movie's id and then calls finish().
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void toEpisodes() {

        // Looks up the episode id last saved for this movie in MovieManager.
        Integer episodeId = MovieManager.INSTANCE.get(movieId);

        List<MovieEpisodesDO> episodes = episodeAdapter.getDatas();

        for (int i = 0; i < episodes.size(); i++) {

            MovieEpisodesDO episodesDO = episodes.get(i);
            // Matched with equals, so ids compare by value. For example, a saved id 42 found at
            // index 3 calls transform(episode, 3) and stops the search.
            if (episodeId.equals(episodesDO.getId())) {
                transform(episodesDO, i);
                return;
            }
        }

        // If no episode matches, playback falls back to index 0; an empty list starts no request
        // at all.
        if (episodes.isEmpty()) {
            return;
        }
        transform(episodes.get(0), 0);
    }

    private void transform(MovieEpisodesDO episodesDO, final int position) {

        // Every onNext branch and the final error path call hideLoading; the retry path calls
        // transform again, which shows the loading view again.
        showLoading();
        addSubscribe(RequestUtil.transform(movieId, movieStatus, episodeGroupBan, episodesDO, new HttpCallBack<ConvertM3u8Bean>() {
            @Override
            public void onNext(ConvertM3u8Bean result) {

                hideLoading();
                // An answer re-arms the silent retry.
                isFirst = true;

                // A restricted episode only shows a toast; the current position and the saved
                // episode stay as they were.
                if (result.isAccessBean()) {
                    //播放地址受限
                    T.s("当前剧集不可播放，请稍后再试");
                    return;
                }

                // The mosaic time ranges go to the activity before the play path is chosen, so
                // they also apply to the fallback path.
                List<List<Long>> blockMosaicTimeliness = result.getBlockMosaicTimeliness();
                ((MovieDetailActivity) getActivity()).setBlockMosaicTimeliness(blockMosaicTimeliness);

                // An M3U8 type with no final URL means the link must come from the third-party
                // page through requestThirdUrl.
                if (result.getSkipPlayType() == ConvertM3u8Bean.PLAY_TYPE_M3U8 && TextUtils.isEmpty(result.getFinalPlayUrl())) {

                    if (amjPlayUrlParams == null) {
                        T.s("当前剧集不可播放，请稍后再试");
                        return;
                    }

                    // The page URL is the episode's play URL with "zzwc120" replaced by "nbeii",
                    // prefixed by the configured exchange URL, and sent with one configured header
                    // pair.
                    String url = episodesDO.getPlayUrl();
                    url = url.replace("zzwc120", "nbeii");
                    url = amjPlayUrlParams.getUrlExchangeM3u8ForMeiju11() + url;
                    Map<String, Object> headers = new HashMap<>();
                    headers.put(amjPlayUrlParams.getKeyHeaderReferer(), amjPlayUrlParams.getValueHeaderReferer());
                    requestThirdUrl(url, headers, position, amjPlayUrlParams.getM3u8Regular());
                } else {

                    ((MovieDetailActivity) getActivity()).setMovieUrl(result, episodeAdapter.getItem(position).getName());
                    // Highlights and scrolls to the episode that is now playing.
                    episodeAdapter.setCurrentPosition(position);
                    episodesListView.scrollToPosition(position);

                    // Only this branch records the episode for resuming later; the requestThirdUrl
                    // path does not call MovieManager.save.
                    MovieManager.INSTANCE.save(movieId, episodesDO.getId());
                }
            }

            @Override
            public boolean error(Throwable e) {

                // The first failure quietly sends the same request again and reports the error as
                // handled. isFirst becomes false right after, and since the request is
                // asynchronous, it is false before the retry can answer. A second failure in a row
                // hides the loading view and shows a message.
                if (isFirst) {
                    transform(episodesDO, position);
                    isFirst = false;
                    return true;
                }

                hideLoading();
                // The toast appears only when the base HttpCallBack did not handle the error
                // itself.
                if (!super.error(e)) {
                    T.s("播放失败，请重试");
                }

                // Re-arms the single retry for the next episode request.
                isFirst = true;

                return true;
            }

        }));
    }

    private void requestThirdUrl(String playUrl, Map<String, Object> headers, final int position, final String m3u8Regular) {

        showLoading();
        addSubscribe(RequestUtil.requestThirdUrl(playUrl, headers, new HttpCallBack<String>() {
            @Override
            public void onNext(String result) {

                hideLoading();

                // The pattern comes from amjPlayUrlParams and must contain a capturing group:
                // group 1 of the first match becomes the play URL.
                Pattern pattern = Pattern.compile(m3u8Regular);
                Matcher matcher = pattern.matcher(result);

                if (matcher.find()) {
                    ConvertM3u8Bean m3u8Bean = new ConvertM3u8Bean();
                    m3u8Bean.setAccessBean(false);
                    m3u8Bean.setFinalPlayUrl(matcher.group(1));
                    m3u8Bean.setSkipPlayType(1);
                    ((MovieDetailActivity) getActivity()).setMovieUrl(m3u8Bean, episodeAdapter.getItem(position).getName());
                    episodeAdapter.setCurrentPosition(position);
                    episodesListView.scrollToPosition(position);
                } else {
                    T.s("播放失败，请重试");
                }
            }

            @Override
            public boolean error(Throwable e) {

                hideLoading();
                if (!super.error(e)) {
                    T.s("播放失败，请重试");
                }
                return true;
            }

        }));
    }

    @Override
    protected int initContentView() {
        return R.layout.layout_movie_detail;
    }

    @Override
    protected void initData() {
        // Both requests below increase requestNum before their callbacks can run, so the content
        // appears only after both have answered.
        mLoadingPager.showLoading();
        searchUnified();
        recommendStar();
    }


    private void recommendStar() {

        ++requestNum;
        // Asks for the first page of 8 recommended stars; an empty list hides the section title.
        addSubscribe(RequestUtil.recommendStar(1, 8, new HttpCallBack<MovieStars>() {
            @Override
            public void onNext(MovieStars result) {

                List<RecommendStar> list = result.getList();

                if (list == null || list.isEmpty()) {
                    starRecommendTitle.setVisibility(View.GONE);
                } else {
                    starRecommendTitle.setVisibility(View.VISIBLE);
                    starAdapter.setDatas(list);
                }

                showContent();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the star title keeps its current visibility; only the counter is
                // updated.
                showContent();
            }
        }));
    }

    private void searchUnified() {

        ++requestNum;
        UnifiedSearchRequest searchRequest = new UnifiedSearchRequest();
        searchRequest.setType(type);
        searchRequest.setTags(tag);
        searchRequest.setPageNum(1);
        // Asks for the first page of 6 movies of the same type and tag for the recommendation
        // grid.
        searchRequest.setPageSize(6);
        addSubscribe(RequestUtil.searchUnified(searchRequest, new HttpCallBack<MovieDetailDOs>() {
            @Override
            public void onNext(MovieDetailDOs result) {

                List<MovieDetailDO> list = result.getList();
                if (list == null || list.isEmpty()) {
                    movieRecommendTitle.setVisibility(View.GONE);
                } else {
                    movieRecommendTitle.setVisibility(View.VISIBLE);
                    movieAdapter.setDatas(list);
                }

                showContent();
            }


            @Override
            public void onError(Throwable e) {
                // Unlike the star request, a failure here hides the recommendation title.
                movieRecommendTitle.setVisibility(View.GONE);
                showContent();
            }
        }));
    }

    private void showContent() {
        --requestNum;
        // With two requests pending, the first reply leaves 1 and changes nothing; the second
        // reaches 0 and shows the content. The <= also covers any extra calls.
        if (requestNum <= 0) {
            mLoadingPager.showContent();
        }
    }

    @Override
    protected void initListener() {
        View view = findViewById(R.id.detail);
        // Tapping the detail area asks the activity for the description view; the close button in
        // MovieDescFragment switches back.
        view.setOnClickListener(v -> {
            ((MovieDetailActivity) getActivity()).showDescView();
        });
    }
}
