/*
 * Checks how the web player screen uses its screen extra: 0 gives portrait with no back button and
 * no full-screen flag, while another value, tested with 1, gives landscape full screen with a back
 * button that finishes. Each test builds the screen from an intent carrying one fixed page address
 * and that extra.
 */
package com.tv.video.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tv.video.Backend;
import com.tv.video.BuildConfig;
import com.tv.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {
    /**
     * A page on the test backend's base address; only which address is loaded is checked, not its
     * content.
     */
    private static final String PAGE = BuildConfig.BASE_URL + "/third/nbeii/10031";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static WebPlayerActivity open(int screen) {
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("screen", screen);
        return Robolectric.buildActivity(WebPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void screenZeroIsPortraitWithoutTheBackButton() {
        WebPlayerActivity activity = open(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.backbutton).getVisibility());
        // Masking with FLAG_FULLSCREEN reads just that bit, so other window flags do not affect
        // the result.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The web view's last loaded address must equal the url extra unchanged.
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.pageWebView)).getLastLoadedUrl());
    }

    @Test
    public void otherScreensAreLandscapeFullScreenWithABackButtonThatFinishes() {
        WebPlayerActivity activity = open(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View back = activity.findViewById(R.id.backbutton);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
