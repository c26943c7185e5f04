/*
 * Stand-in for com.yc.video.bridge.ControlWrapper (YCVideoPlayer); not the real library.
 */
package com.yc.video.bridge;

import com.yc.video.player.VideoPlayer;

/**
 * What a controller and its components may ask of the player.
 */
public class ControlWrapper {
    private final VideoPlayer mPlayer;

    public ControlWrapper(VideoPlayer player) {
        mPlayer = player;
    }

    public void start() {
        mPlayer.start();
    }

    public void toggleFullScreen() {
        if (mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
        } else {
            mPlayer.startFullScreen();
        }
    }
}
