/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK); not the real library.
 * It only keeps the page collection mode and sends nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode sPageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }
}
