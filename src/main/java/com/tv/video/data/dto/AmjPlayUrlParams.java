/*
 * A plain holder of four strings with getters and setters. Every field starts as null, and nothing
 * here checks or derives any value.
 */
package com.tv.video.data.dto;

/**
 * 请求播放链接时的追加参数
 */
public class AmjPlayUrlParams {
    //追加合并m3u8链接
    private String urlExchangeM3u8ForMeiju11;
    //m3u8请求需要的params-referer
    private String keyHeaderReferer;
    //m3u8请求需要的value值
    private String valueHeaderReferer;
    //播放链接中m3u8正则语法
    private String m3u8Regular;

    public String getUrlExchangeM3u8ForMeiju11() {
        return urlExchangeM3u8ForMeiju11;
    }

    public void setUrlExchangeM3u8ForMeiju11(String urlExchangeM3u8ForMeiju11) {
        this.urlExchangeM3u8ForMeiju11 = urlExchangeM3u8ForMeiju11;
    }

    public String getKeyHeaderReferer() {
        return keyHeaderReferer;
    }

    public void setKeyHeaderReferer(String keyHeaderReferer) {
        this.keyHeaderReferer = keyHeaderReferer;
    }

    /**
     * Going by the field comments, this is the header value paired with the name from
     * getKeyHeaderReferer.
     */
    public String getValueHeaderReferer() {
        return valueHeaderReferer;
    }

    public void setValueHeaderReferer(String valueHeaderReferer) {
        this.valueHeaderReferer = valueHeaderReferer;
    }

    /**
     * Kept as a raw string; nothing here compiles it or checks that it is a valid pattern.
     */
    public String getM3u8Regular() {
        return m3u8Regular;
    }

    public void setM3u8Regular(String m3u8Regular) {
        this.m3u8Regular = m3u8Regular;
    }
}
