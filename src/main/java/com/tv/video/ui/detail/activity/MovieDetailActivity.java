/*
 * Shows one movie's detail screen. It reads a movie id from the intent and requests that movie's
 * details. On success it fills two stacked fragments: a detail view that is shown and a
 * description view that is hidden. It also loads the poster as the player's thumbnail. Public
 * methods let other code swap between the two views, hand over a play address, and set the mosaic
 * flag and the time intervals in which the mosaic region may appear. The player's progress
 * callback reads that flag and interval list on every tick, a playback error reopens the current
 * address in the web player, and the player follows the activity's resume, pause and destroy.
 */
package com.tv.video.ui.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.velnemex.base.ui.BaseActivity;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.httplibrary.toast.T;
import com.velnemex.httplibrary.utils.GsonUtil;
import com.tv.video.R;
import com.tv.video.data.dto.ConvertM3u8Bean;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.ui.detail.fragment.MovieDescFragment;
import com.tv.video.ui.detail.fragment.MovieDetailFragment;
import com.tv.video.utils.ActivityControl;
import com.tv.video.utils.RequestUtil;
import com.tv.video.widget.dialog.DialogBuilder;
import com.tv.videoplay.BasisVideoController;
import com.tv.videoplay.MosaicView;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 影片详情页面
 */
public class MovieDetailActivity extends BaseActivity {
    private VideoPlayer mVideoPlayer;
    private int movieId;
    /**
     * Created in initVideoPlayer during initView. Its mosaic view and thumbnail are used by later
     * callbacks, so those callbacks must run after initView.
     */
    private BasisVideoController controller;
    /**
     * Holds the last source passed to setMovieUrl. The error branch of the play-state listener
     * reads it to choose how to reopen the address in the web player.
     */
    private ConvertM3u8Bean convertM3u8Bean;

    /**
     * Whether the mosaic region may show inside a block interval. It is set by setMosaicViewStatus
     * and read on each progress tick.
     */
    boolean isShowMosaic = false;
    /**
     * Each entry is a start/end pair compared inclusively with the playback position from
     * onProgress. The list is copy-on-write, so the progress loop iterates a snapshot and a
     * replacement through setBlockMosaicTimeliness cannot throw ConcurrentModificationException
     * during the loop.
     */
    private final List<List<Long>> mBlockMosaicTimeliness = new CopyOnWriteArrayList<>();


    @Override
    protected int initContentView() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void initView() {
        mVideoPlayer = findViewById(R.id.video_player);
        initVideoPlayer();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // 0 is the default when the extra is absent and is treated as no movie: a toast is shown
        // and the screen closes before any request is made.
        movieId = intent.getIntExtra("movieId", 0);
        if (movieId == 0) {
            T.s("未找到影片信息");
            finish();
            return;
        }
        getMovieDetail();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null)
            mVideoPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null)
            mVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null)
            mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first. The activity only handles it when the player reports
        // that it did not consume the key.
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void initVideoPlayer() {
        controller = new BasisVideoController(this);
        mVideoPlayer.setController(controller);

        mVideoPlayer.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Negative play states are errors. Horizontal web sources reopen in the web player
                // with 1 as the last argument, and extra and normal web sources with 0. Any other
                // type, such as M3U8 or unknown, leaves the error as it is.
                if (playState < 0) {
                    //播放报错，按来源类型转到网页播放
                    switch (convertM3u8Bean.getSkipPlayType()) {
                        case ConvertM3u8Bean.PLAY_TYPE_WEB_HORIZONTAL:
                            ActivityControl.toWebPlayer(mContext, convertM3u8Bean.getFinalPlayUrl(), 1);
                            break;
                        case ConvertM3u8Bean.PLAY_TYPE_WEB_EXTRA:
                        case ConvertM3u8Bean.PLAY_TYPE_WEB_NORMAL:
                            ActivityControl.toWebPlayer(mContext, convertM3u8Bean.getFinalPlayUrl(), 0);
                            break;
                    }
                }
            }
        });
        controller.getMosaicView().setOnPlayFinishListener(new MosaicView.OnPlayFinishListener() {
            // On each progress tick, the region stays hidden when there are no intervals.
            // Otherwise the loop hides it for each interval that does not contain now, and on the
            // first one that does, shows it according to isShowMosaic and stops. Example: with
            // intervals [100,200] and [500,600] and now 550, the first pass hides and the second
            // shows if the flag is on, while now 300 leaves it hidden. Each entry must hold at
            // least two elements.
            @Override
            public void onProgress(int all, int now) {
                //统一处理马赛克
                if (mBlockMosaicTimeliness.isEmpty()) {
                    controller.getMosaicView().showBjkbMosaicRegion(false);
                } else {
                    //只显示属于区块结尾区间的 区域
                    for (List<Long> blockMosaicTimelines : mBlockMosaicTimeliness) {
                        long skipStartTime = blockMosaicTimelines.get(0);
                        long skipEndTime = blockMosaicTimelines.get(1);
                        if (now >= skipStartTime && now <= skipEndTime) {
                            //区块结尾区间
                            controller.getMosaicView().showBjkbMosaicRegion(isShowMosaic);
                            return;
                        } else {
                            //非区块结尾区间
                            controller.getMosaicView().showBjkbMosaicRegion(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Re-issues the same detail request for the stored movieId.
        getMovieDetail();
    }

    private void getMovieDetail() {
        // On success the loading view is hidden, the fragments are built from the reply and the
        // poster goes into the controller's thumbnail. On failure the loading pager switches to
        // its error state.
        addSubscribe(RequestUtil.getMovieDetail(movieId, true, new HttpCallBack<MovieDetailDO>() {
            @Override
            public void onNext(MovieDetailDO movieDetailDO) {
                hideLoading();
                showDetail(movieDetailDO);
                Glide.with(mContext)
                        .load(movieDetailDO.getPosterImageUrl())
                        .into(controller.getThumb());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mLoadingPager.showError();
            }
        }));
    }

    private void showDetail(MovieDetailDO data) {
        // Arguments for the detail fragment. The episode list and play-url parameters are
        // serialized to JSON strings with GsonUtil, and the play count becomes a string by
        // concatenation.
        Bundle bundle = new Bundle();
        bundle.putString("movie_name", data.getName());
        bundle.putInt("id", data.getId());
        bundle.putInt("status", data.getStatus());
        bundle.putString("episode_group_ban", data.getEpisodeGroupBan());
        bundle.putString("movie_mark", data.getMovieMark());
        bundle.putString("year", data.getYear());
        bundle.putString("tag", data.getTag());
        bundle.putString("region", data.getRegion());
        bundle.putString("play_times", data.getPlayTimes() + "");
        bundle.putString("episodes", GsonUtil.toJson(data.getEpisodes()));
        bundle.putInt("type", data.getType());
        bundle.putString("amjPlayUrlParams", GsonUtil.toJson(data.getAmjPlayUrlParams()));


        // Arguments for the description fragment. The episode count is turned into a string the
        // same way.
        Bundle descBundle = new Bundle();
        descBundle.putString("movie_name", data.getName());
        descBundle.putString("director", data.getDirector());
        descBundle.putString("starring", data.getStarring());
        descBundle.putString("tag", data.getTag());
        descBundle.putString("region", data.getRegion());
        descBundle.putString("language", data.getLanguage());
        descBundle.putString("premiere_time", data.getPremiereTime());
        descBundle.putString("episode_num", data.getEpisodeNum() + "");
        descBundle.putString("movie_desc", data.getDesc());
        descBundle.putString("cover", data.getPosterImageUrl());

        MovieDetailFragment detailFragment = new MovieDetailFragment();
        MovieDescFragment descFragment = new MovieDescFragment();
        detailFragment.setArguments(bundle);
        descFragment.setArguments(descBundle);

        // Both fragments go into the same container under the tags "desc" and "detail", which
        // showDescView and showDetailView look up. The detail view starts visible and the
        // description starts hidden.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.detail_frame, descFragment, "desc");
        fragmentTransaction.add(R.id.detail_frame, detailFragment, "detail");
        fragmentTransaction.show(detailFragment);
        fragmentTransaction.hide(descFragment);
        // The detail reply may arrive after the state was saved (the user left the screen).
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Swaps to the description view with the push-down animations. Both tagged fragments must
     * already exist, so this only works after showDetail has committed.
     */
    public void showDescView() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment descFragment = fm.findFragmentByTag("desc");
        Fragment detailFragment = fm.findFragmentByTag("detail");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
        ft.show(descFragment);
        ft.hide(detailFragment);
        ft.commit();
    }

    /**
     * Does the reverse of showDescView, using the push-up animations.
     */
    public void showDetailView() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment descFragment = fm.findFragmentByTag("desc");
        Fragment detailFragment = fm.findFragmentByTag("detail");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out);
        ft.show(detailFragment);
        ft.hide(descFragment);
        ft.commit();
    }

    /**
     * Records whether the player was playing before releasing it, so the new address keeps that
     * state. For example, switching sources while playing starts the new one, while switching
     * while paused only loads it. The source is stored before the type check so the error listener
     * sees it. Unknown, M3U8, horizontal-web and normal-web types are set as the address; any
     * other type shows a failure dialog and returns with the player released and the title
     * unchanged.
     */
    public void setMovieUrl(ConvertM3u8Bean convertM3u8Bean, String title) {
        this.convertM3u8Bean = convertM3u8Bean;
        boolean isPlaying = mVideoPlayer.isPlaying();
        mVideoPlayer.release();
        if (convertM3u8Bean.getSkipPlayType() == ConvertM3u8Bean.PLAY_TYPE_UNKNOWN
                || convertM3u8Bean.getSkipPlayType() == ConvertM3u8Bean.PLAY_TYPE_M3U8
                || convertM3u8Bean.getSkipPlayType() == ConvertM3u8Bean.PLAY_TYPE_WEB_HORIZONTAL
                || convertM3u8Bean.getSkipPlayType() == ConvertM3u8Bean.PLAY_TYPE_WEB_NORMAL) {
            mVideoPlayer.setUrl(convertM3u8Bean.getFinalPlayUrl()); //设置视频的播放地址
        } else {
            DialogBuilder.showMessagePositiveDialogWithTitle(mContext, "播放失败", "该视频无法播放", "确定", null);
            return;
        }
        controller.setTitle(title);
        if (isPlaying) {
            mVideoPlayer.start();
        }

    }

    /**
     * 被封马赛克 时间域变换
     */
    public void setMosaicViewStatus(boolean showMosaic) {
        isShowMosaic = showMosaic;
        //没有开启 统统不显示
        if (controller != null) {
            // The flag is stored even when the controller is null, so the progress loop still uses
            // it.
            controller.setMosaicViewStatus(isShowMosaic);
        }
    }


    /**
     * 封区块打码时间轴
     */
    public void setBlockMosaicTimeliness(List<List<Long>> timeliness) {
        // A null list is ignored and the previous intervals stay. Otherwise the contents are
        // replaced as a whole.
        if (timeliness != null) {
            mBlockMosaicTimeliness.clear();
            mBlockMosaicTimeliness.addAll(timeliness);
        }
    }


    /**
     * Takes a View parameter, so it has the shape of a layout onClick handler.
     */
    public void finishView(View view) {
        finish();
    }
}
