/*
 * Stand-in for com.yc.video.config.VideoPlayerConfig (YCVideoPlayer); not the real library.
 */
package com.yc.video.config;

import android.content.Context;

import com.yc.video.player.ProgressManager;

public final class VideoPlayerConfig {
    public final Context mContext;
    public final ProgressManager mProgressManager;
    /**
     * When on, the player logs each state change.
     */
    public final boolean mIsEnableLog;

    private VideoPlayerConfig(Builder builder) {
        mContext = builder.context;
        mProgressManager = builder.progressManager;
        mIsEnableLog = builder.logEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private ProgressManager progressManager;
        private boolean logEnabled;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setProgressManager(ProgressManager progressManager) {
            this.progressManager = progressManager;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public VideoPlayerConfig build() {
            return new VideoPlayerConfig(this);
        }
    }
}
