/*
 * Stand-in for com.yc.kernel.utils.PlayerFactoryUtils (YCVideoPlayer kernel); not the real
 * library. The stand-in player has one kernel, which decodes nothing, so there is no kernel to
 * choose and nothing is returned.
 */
package com.yc.kernel.utils;

public final class PlayerFactoryUtils {
    public static void getPlayer(int type) {
    }
}
