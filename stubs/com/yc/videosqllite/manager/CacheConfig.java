/*
 * Stand-in for com.yc.videosqllite.manager.CacheConfig (YCVideoPlayer's position cache); not the
 * real library. The stand-in's LocationManager keeps positions in memory only, whatever the type.
 */
package com.yc.videosqllite.manager;

import android.content.Context;

public class CacheConfig {
    private boolean isEffective;
    /**
     * 2: memory, 1: serialized to a file (not done by the stand-in).
     */
    private int type;
    private Context context;
    private int cacheMax;
    private boolean log;

    public void setIsEffective(boolean isEffective) {
        this.isEffective = isEffective;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCacheMax(int cacheMax) {
        this.cacheMax = cacheMax;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public boolean isEffective() {
        return isEffective;
    }

    public int getCacheMax() {
        return cacheMax;
    }
}
