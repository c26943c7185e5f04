/*
 * Stand-in for com.yc.video.player.OnVideoStateListener (YCVideoPlayer); not the real library.
 */
package com.yc.video.player;

/**
 * Told of every change of the player's mode (1001 normal, 1002 full screen) and play state
 * (see the STATE_ constants of VideoPlayer).
 */
public interface OnVideoStateListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
