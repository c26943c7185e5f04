/*
 * Sets up playback once per process: it installs a global player configuration whose progress
 * manager saves positions, then initialises the LocationManager cache in which those positions are
 * stored.
 */
package com.tv.videoplay.utils;

import android.content.Context;

import com.yc.kernel.utils.PlayerFactoryUtils;
import com.yc.video.config.VideoPlayerConfig;
import com.yc.video.player.VideoViewManager;
import com.yc.videosqllite.manager.CacheConfig;
import com.yc.videosqllite.manager.LocationManager;

public class PlayerUtil {
    public static void init(Context context) {
        PlayerFactoryUtils.getPlayer(1);
        VideoViewManager.setConfig(VideoPlayerConfig.newBuilder()
                .setContext(context)
                //保存播放进度
                .setProgressManager(new VideoProgressManager())
                .setLogEnabled(false)
                .build());

        // The cache is started right after the config, so it must be ready before
        // VideoProgressManager saves or reads a position through the same LocationManager
        // singleton.
        initVideoCache(context);
    }

    private static void initVideoCache(Context context) {
        //初始化地址缓存框架
        CacheConfig cacheConfig = new CacheConfig();
        //参数：是否打开了地址缓存功能
        cacheConfig.setIsEffective(true);
        //参数：2:内存 1:序列化到文件
        cacheConfig.setType(2);
        //参数：上下文
        cacheConfig.setContext(context);
        //参数：若为内存时：最大缓存地址数量
        cacheConfig.setCacheMax(1000);
        //关闭日志打印
        cacheConfig.setLog(false);
        // In memory mode the stored positions last only while the process lives.
        LocationManager.getInstance().init(cacheConfig);
    }
}
