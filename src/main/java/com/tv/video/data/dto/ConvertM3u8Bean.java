/*
 * Holds the result of a play-link conversion: a ban flag, one of six play-type constants, the
 * final URL and a list of lists of times. The constructor gives every field a non-null default. A
 * fresh instance therefore reads as not banned, with an unknown type, an empty URL and no time
 * lists.
 */
package com.tv.video.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 转换m3u8时的返回参数
 */
public class ConvertM3u8Bean {

    public static final int PLAY_TYPE_UNKNOWN = 0;//未定
    public static final int PLAY_TYPE_M3U8 = 1;//播放类型：m3u8
    public static final int PLAY_TYPE_FX = 2;//播放类型：飞翔浏览器
    public static final int PLAY_TYPE_WEB_HORIZONTAL = 3;//播放类型：横屏
    public static final int PLAY_TYPE_WEB_EXTRA = 4;//播放类型：横屏（额外）
    public static final int PLAY_TYPE_WEB_NORMAL = 5;//播放类型：非横屏（web）
    // 用于判断是否跳转其他的
    // 默认为false
    private boolean accessBan;
    //跳转播放的类型
    //默认是PLAY_TYPE_UNKNOWN
    private int skipPlayType;
    //最终使用播放的url
    private String finalPlayUrl;
    //存放打码的开始时间和结束时间，集合的集合
    private List<List<Long>> blockMosaicTimeliness;

    public ConvertM3u8Bean() {
        accessBan = false;
        skipPlayType = PLAY_TYPE_UNKNOWN;
        finalPlayUrl = "";
        blockMosaicTimeliness = new ArrayList<>();
    }

    /**
     * The accessor names say Bean while the field is accessBan; both accessors read and write that
     * one flag.
     */
    public boolean isAccessBean() {
        return accessBan;
    }

    public void setAccessBean(boolean accessBean) {
        this.accessBan = accessBean;
    }

    public int getSkipPlayType() {
        return skipPlayType;
    }

    /**
     * The value is not checked against the PLAY_TYPE constants.
     */
    public void setSkipPlayType(int skipPlayType) {
        this.skipPlayType = skipPlayType;
    }

    public String getFinalPlayUrl() {
        return finalPlayUrl;
    }

    public void setFinalPlayUrl(String finalPlayUrl) {
        this.finalPlayUrl = finalPlayUrl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<List<Long>> getBlockMosaicTimeliness() {
        return blockMosaicTimeliness;
    }

    /**
     * Passing null replaces the empty default, and later calls to the getter then return null.
     */
    public void setBlockMosaicTimeliness(List<List<Long>> blockMosaicTimeliness) {
        this.blockMosaicTimeliness = blockMosaicTimeliness;
    }
}
