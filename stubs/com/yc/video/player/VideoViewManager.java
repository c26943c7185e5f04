/*
 * Stand-in for com.yc.video.player.VideoViewManager (YCVideoPlayer); not the real library.
 */
package com.yc.video.player;

import com.yc.video.config.VideoPlayerConfig;

/**
 * Holds the global config every VideoPlayer reads.
 */
public final class VideoViewManager {
    private static VideoPlayerConfig sConfig;

    public static void setConfig(VideoPlayerConfig config) {
        sConfig = config;
    }

    public static VideoPlayerConfig getConfig() {
        return sConfig;
    }
}
