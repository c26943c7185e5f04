/*
 * A FrameLayout overlay for the video player that draws mask regions over the picture and forwards
 * playback progress to an optional listener. It inflates its layout in the constructor, starts
 * hidden, and becomes visible the first time the player reports the playing state. Player mode
 * changes choose which of two mask groups is shown, one for the small screen and one for full
 * screen. showMosaicRegion and showBjkbMosaicRegion set the matching region in both groups at
 * once, so the choice holds after a mode switch. A flag set in onPlayStateChanged decides whether
 * setProgress passes ticks on.
 */
package com.tv.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.InterControlView;

/**
 * 涂抹面处理
 */
public class MosaicView extends FrameLayout implements InterControlView {

    /**
     * Group containers for the two screen modes; onPlayerStateChanged shows at most one of them at
     * a time.
     */
    private final View view_play_mosaic_full;
    private final View view_play_mosaic_normal;

    /**
     * Each region exists once per group, and the setters below update both copies together.
     */
    private final View view_normal_title;
    private final View view_normal_top;
    private final View view_normal_bottom;
    private final View view_normal_bjkb;

    private final View view_full_title;
    private final View view_full_top;
    private final View view_full_bottom;
    private final View view_full_bjkb;

    /**
     * Holds a single listener that each setter call replaces; while it is null, progress ticks are
     * dropped.
     */
    private OnPlayFinishListener mOnPlayFinishListener;

    /**
     * 是否需要通知可编辑区域的遮罩没播放完毕
     */
    private boolean sShouldNotifyBjkjMosaic = true;

    /**
     * Top and bottom follow the argument, but both title regions are set GONE either way, so
     * passing true shows two of the three regions in each group. The null checks skip any region
     * whose id is absent from the inflated layout.
     */
    public void showMosaicRegion(boolean show) {

        if (view_normal_top != null) {
            view_normal_top.setVisibility(show ? VISIBLE : GONE);
        }
        if (view_normal_title != null) {
            view_normal_title.setVisibility(GONE);
        }

        if (view_normal_bottom != null) {
            view_normal_bottom.setVisibility(show ? VISIBLE : GONE);
        }

        if (view_full_top != null) {
            view_full_top.setVisibility(show ? VISIBLE : GONE);
        }

        if (view_full_title != null) {
            view_full_title.setVisibility(GONE);
        }

        if (view_full_bottom != null) {
            view_full_bottom.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Toggles only the two bjkb regions and is independent of showMosaicRegion, so either can be
     * called in any order.
     */
    public void showBjkbMosaicRegion(boolean show) {

        if (view_normal_bjkb != null) {
            view_normal_bjkb.setVisibility(show ? VISIBLE : GONE);
        }

        if (view_full_bjkb != null) {
            view_full_bjkb.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public MosaicView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor reaches here with null attrs; the view hides itself first and
     * stays hidden until onPlayStateChanged sees STATE_PLAYING.
     */
    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);//一开始设置成GONE
        // Passing this with attachToRoot true adds the inflated children directly to this view,
        // which is why the findViewById calls below can resolve the final fields.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mosaic_view, this, true);
        view_play_mosaic_full = findViewById(R.id.view_play_mosaic_full);
        view_play_mosaic_normal = findViewById(R.id.view_play_mosaic_normal);
        view_normal_title = findViewById(R.id.view_normal_title);
        view_normal_top = findViewById(R.id.view_normal_top);
        view_normal_bottom = findViewById(R.id.view_normal_bottom);
        view_normal_bjkb = findViewById(R.id.view_normal_bjkb);

        view_full_title = findViewById(R.id.view_full_title);
        view_full_top = findViewById(R.id.view_full_top);
        view_full_bottom = findViewById(R.id.view_full_bottom);
        view_full_bjkb = findViewById(R.id.view_full_bjkb);

        //如果子元素的clickable和longClickable都为false，
        //onTouchEvent才会传递给父元素
        setClickable(false);
    }

    /**
     * Repeats the two-argument setup line for line, so any new region id must be looked up in both
     * constructors.
     */
    public MosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_mosaic_view, this, true);
        view_play_mosaic_full = findViewById(R.id.view_play_mosaic_full);
        view_play_mosaic_normal = findViewById(R.id.view_play_mosaic_normal);
        view_normal_title = findViewById(R.id.view_normal_title);
        view_normal_top = findViewById(R.id.view_normal_top);
        view_normal_bottom = findViewById(R.id.view_normal_bottom);
        view_normal_bjkb = findViewById(R.id.view_normal_bjkb);

        view_full_title = findViewById(R.id.view_full_title);
        view_full_top = findViewById(R.id.view_full_top);
        view_full_bottom = findViewById(R.id.view_full_bottom);
        view_full_bjkb = findViewById(R.id.view_full_bjkb);

        setClickable(false);
    }

    /**
     * The wrapper is not stored, so this view never queries or drives the player itself.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        // Returning this makes the whole FrameLayout the overlay the player adds.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

        // STATE_PLAYING is the only place that makes this view visible; nothing here hides it
        // again, so it stays visible after playback stops.
        if (playState == VideoPlayer.STATE_PLAYING) {   //播放中
            setVisibility(View.VISIBLE);
        }
        //播放完成的时候，整个视频的涂抹部分就没必要显示出来了。
        if (playState == VideoPlayer.STATE_COMPLETED) {
            // Any state other than STATE_COMPLETED turns forwarding back on, so a restart after
            // completion resumes progress callbacks without an extra call.
            sShouldNotifyBjkjMosaic = false;
        } else {
            sShouldNotifyBjkjMosaic = true;
        }
    }

    /**
     * 播放器状态改变
     *
     * @param playerState 播放器状态
     *                <p>
     *                播放器目前就两个状态: 小屏和全屏
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any state other than MODE_NORMAL or MODE_FULL_SCREEN hides both overlay sets, so neither
        // mode's regions leak into an unknown state.
        switch (playerState) {
            case VideoPlayer.MODE_NORMAL:// 小屏模式
                view_play_mosaic_normal.setVisibility(View.VISIBLE);
                view_play_mosaic_full.setVisibility(View.GONE);
                break;
            case VideoPlayer.MODE_FULL_SCREEN:// 全屏模式
                view_play_mosaic_normal.setVisibility(View.GONE);
                view_play_mosaic_full.setVisibility(View.VISIBLE);
                break;
            default:
                view_play_mosaic_normal.setVisibility(View.GONE);
                view_play_mosaic_full.setVisibility(View.GONE);
        }

    }

    @Override
    public void setProgress(int duration, int position) {
        // Progress reaches the listener only while a listener is set and the last play state was
        // not STATE_COMPLETED, so after completion no further callbacks arrive until another state
        // change resets the flag.
        if (mOnPlayFinishListener != null && sShouldNotifyBjkjMosaic) {
            // Values pass through unchanged, e.g. a duration of 60000 and a position of 30000
            // reach onProgress as 60000 and 30000.
            mOnPlayFinishListener.onProgress(duration, position);
        }
    }

    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        // Passing null stops forwarding until another listener is set.
        this.mOnPlayFinishListener = onPlayFinishListener;
    }


    /**
     * Lock changes do not affect the masks, which stay as they are while the controls are locked.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
    }


    /**
     * Receives the duration and position pair the player hands to setProgress, in the player's own
     * units.
     */
    public interface OnPlayFinishListener {
        void onProgress(int duration, int position);
    }
}
