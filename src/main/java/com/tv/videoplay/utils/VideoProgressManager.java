/*
 * Stores and restores playback positions for the player, keyed by the video address with its query
 * string cut off, and keeps them in the LocationManager cache that PlayerUtil configures.
 */
package com.tv.videoplay.utils;

import android.text.TextUtils;
import android.util.Log;

import com.yc.video.player.ProgressManager;
import com.yc.videosqllite.manager.LocationManager;
import com.yc.videosqllite.model.VideoLocation;

/**
 * 播放进度保存类
 */
public class VideoProgressManager extends ProgressManager {

    /**
     * 保存播放进度
     */
    @Override
    public void saveProgress(String url, long progress) {

        // A null or empty address stores nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //以防地址中携带了参数 导致两次地址相同却进度不同
        String playUrl = url.split("\\?")[0];

        Log.e("saveProgressurl", playUrl + progress);


        VideoLocation videoLocation = new VideoLocation(playUrl, progress, 0L);
        LocationManager.getInstance().remove(playUrl);
        LocationManager.getInstance().put(playUrl, videoLocation);

    }

    /**
     * 获取上次保存的播放进度
     */
    @Override
    public long getSavedProgress(String url) {

        // With no address the player is told to start from zero.
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        //以防地址中携带了参数 导致两次地址相同却进度不同
        String playUrl = url.split("\\?")[0];

        Log.e("getSavedProgressurl", playUrl + LocationManager.getInstance().get(playUrl));

        return LocationManager.getInstance().get(playUrl);
    }
}
