/*
 * Stand-in for com.yc.video.ui.view.InterControlView (YCVideoPlayer); not the real library.
 */
package com.yc.video.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.yc.video.bridge.ControlWrapper;

/**
 * A control component held by a BaseVideoController; it hears of the player's changes.
 */
public interface InterControlView {
    void attach(ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    /**
     * Duration and position in milliseconds; a duration of 0 is unknown.
     */
    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
