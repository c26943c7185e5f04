/*
 * Tests for the SearchHistoryManager singleton: which keywords save keeps, in what order, how
 * many, and that entries survive a reload from the string kept by MmkvUtil. Each test first calls
 * preLoad so the manager starts from what is stored.
 */
package com.tv.video.ui.search;

import static org.junit.Assert.assertEquals;

import com.tv.video.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {
    private final SearchHistoryManager history = SearchHistoryManager.INSTANCE;

    @Before
    public void setUp() {
        history.preLoad();
    }

    @Test
    public void keepsTwelveNewestLastWithoutRepeatsOrBlanks() {
        // A second save of a does not add a new entry or move it, and blank or whitespace-only
        // keywords are ignored, leaving [a, b].
        history.save("a");
        history.save("b");
        history.save("a");
        history.save(" ");
        history.save("");
        assertEquals(Arrays.asList("a", "b"), history.get());
        // Saving c through n adds 12 more, for 14 in all. The 12 newest are kept, so a and b drop
        // out, leaving c first and n last.
        for (char c = 'c'; c <= 'n'; c++) history.save(String.valueOf(c));
        assertEquals(12, history.get().size());
        assertEquals("c", history.get().get(0));
        assertEquals("n", history.get().get(11));
    }

    @Test
    public void historyLastsAcrossARestart() {
        history.save("陈默");
        // preLoad after each save rereads storage, so the list must come back from the stored
        // string.
        history.preLoad();
        assertEquals(Collections.singletonList("陈默"), history.get());
        history.save("星");
        history.preLoad();
        assertEquals(Arrays.asList("陈默", "星"), history.get());
        // Stored oldest first, joined by commas.
        assertEquals("陈默,星", MmkvUtil.INSTANCE.getSearchHistory());
        // clear must also empty the stored history, since preLoad then finds nothing.
        history.clear();
        history.preLoad();
        assertEquals(Collections.emptyList(), history.get());
    }
}
