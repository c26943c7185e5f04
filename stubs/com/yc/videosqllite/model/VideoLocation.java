/*
 * Stand-in for com.yc.videosqllite.model.VideoLocation (YCVideoPlayer's position cache); not the
 * real library.
 */
package com.yc.videosqllite.model;

/**
 * A saved play position (ms) for one address, with the time it was saved.
 */
public class VideoLocation {
    private final String url;
    private final long progress;
    private final long time;

    public VideoLocation(String url, long progress, long time) {
        this.url = url;
        this.progress = progress;
        this.time = time;
    }

    public long getProgress() {
        return progress;
    }
}
