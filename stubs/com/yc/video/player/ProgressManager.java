/*
 * Stand-in for com.yc.video.player.ProgressManager (YCVideoPlayer); not the real library.
 */
package com.yc.video.player;

/**
 * Keeps play positions per address; the player reads it on start and writes it on pause,
 * release and completion (0).
 */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
