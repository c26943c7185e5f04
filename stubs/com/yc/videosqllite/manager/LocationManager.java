/*
 * Stand-in for com.yc.videosqllite.manager.LocationManager (YCVideoPlayer's position cache); not
 * the real library. It is a real memory cache that drops the least recently used address once it
 * holds more than cacheMax.
 */
package com.yc.videosqllite.manager;

import com.yc.videosqllite.model.VideoLocation;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    private CacheConfig mConfig;
    private Map<String, VideoLocation> mCache;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before put, get and remove; a new init starts an empty cache.
     */
    public synchronized void init(CacheConfig config) {
        mConfig = config;
        final int max = config.getCacheMax();
        mCache = new LinkedHashMap<String, VideoLocation>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, VideoLocation> eldest) {
                return size() > max;
            }
        };
    }

    /**
     * Saves nothing while the config's isEffective is off.
     */
    public synchronized void put(String url, VideoLocation location) {
        if (mConfig.isEffective()) {
            mCache.put(url, location);
        }
    }

    /**
     * The saved position in ms, or 0 when none is saved.
     */
    public synchronized long get(String url) {
        VideoLocation location = mCache.get(url);
        return location == null ? 0L : location.getProgress();
    }

    public synchronized void remove(String url) {
        mCache.remove(url);
    }
}
