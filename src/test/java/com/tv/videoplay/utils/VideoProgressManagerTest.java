/*
 * Checks that the player's configured ProgressManager keeps one position per address with its
 * query removed, so a new token still finds the saved position, and that empty or null addresses
 * keep nothing.
 */
package com.tv.videoplay.utils;

import static org.junit.Assert.assertEquals;

import com.yc.video.player.ProgressManager;
import com.yc.video.player.VideoViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoProgressManagerTest {
    @Test
    public void thePositionIsKeptPerAddressWithoutItsQuery() {
        // The manager the player uses, as MyApplication installs it through PlayerUtil.init.
        ProgressManager progress = VideoViewManager.getConfig().mProgressManager;
        progress.saveProgress("http://127.0.0.1/stream/10011.m3u8?token=a", 12_000);
        assertEquals(12_000, progress.getSavedProgress("http://127.0.0.1/stream/10011.m3u8?token=b"));
        assertEquals(12_000, progress.getSavedProgress("http://127.0.0.1/stream/10011.m3u8"));
        // An address never saved reads as 0.
        assertEquals(0, progress.getSavedProgress("http://127.0.0.1/stream/10021.m3u8"));

        progress.saveProgress("http://127.0.0.1/stream/10011.m3u8", 3_000);
        assertEquals(3_000, progress.getSavedProgress("http://127.0.0.1/stream/10011.m3u8?token=a"));

        // An empty address stores nothing, and reading an empty or null address gives 0 instead of
        // throwing.
        progress.saveProgress("", 5_000);
        assertEquals(0, progress.getSavedProgress(""));
        assertEquals(0, progress.getSavedProgress(null));
    }
}
