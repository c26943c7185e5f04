/*
 * Checks WebViewActivity against Robolectric's ShadowWebView, which records loaded URLs, the
 * installed clients and a history list instead of rendering. The tests open the activity with
 * title and url extras, then call the recorded WebChromeClient, WebViewClient and key listener
 * directly, asserting on the progress bar, started intents, goBack calls and whether the activity
 * finishes.
 */
package com.tv.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.video.Backend;
import com.tv.video.BuildConfig;
import com.tv.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = BuildConfig.BASE_URL + "/agreement/app/user?appName=App&appCompany=Co";

    @Before
    public void setUp() throws Exception {
        // PAGE points at the local server, which Backend.start launches if it is not already
        // listening.
        Backend.start();
    }

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static Intent page(String title, String url) {
        return new Intent().putExtra("title", title).putExtra("url", url);
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.pageWebView));
    }

    @Test
    public void showsTheTitleAndLoadsThePage() {
        WebViewActivity activity = open(page("用户协议", PAGE));
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
    }

    @Test
    public void loadsOnlyWebAddressesFromTheExtraOrTheData() {
        // With no url extra the address comes from the intent's data; the file: and javascript:
        // addresses are not loaded, leaving the last loaded URL null.
        assertEquals(PAGE, web(open(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)))).getLastLoadedUrl());
        assertNull(web(open(page("x", "file:///etc/hosts"))).getLastLoadedUrl());
        assertNull(web(open(page("x", "javascript:alert(1)"))).getLastLoadedUrl());
    }

    @Test
    public void hidesTheProgressBarAtOneHundred() {
        WebViewActivity activity = open(page("t", PAGE));
        WebView view = activity.findViewById(R.id.pageWebView);
        ProgressBar bar = activity.findViewById(R.id.ss_htmlprogessbar);
        // The bar shows partial progress, hides at 100 and reappears with the new value when a
        // later load reports less.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 10);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(10, bar.getProgress());
    }

    @Test
    public void handsTelAndSmsLinksToTheSystemAndKeepsWebLinks() {
        WebViewActivity activity = open(page("t", PAGE));
        WebView view = activity.findViewById(R.id.pageWebView);
        // The scheme match ignores case: both tel: and SMS: are consumed and forwarded as
        // ACTION_VIEW with the link as data.
        for (String link : new String[]{"tel:10086", "SMS:10086"}) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(link, sent.getDataString());
        }
        // A web link returns false so the WebView loads it itself, and no intent is sent.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "HTTPS://example.org/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A device with no dialer: the link is dropped and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an unresolvable intent throws; the override still
        // returns true and the activity stays open, so the failure is caught.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backGoesThroughThePageHistoryAndTheBackButtonFinishes() {
        WebViewActivity activity = open(page("t", PAGE));
        WebView view = activity.findViewById(R.id.pageWebView);
        // Two history entries make one step back possible.
        shadowOf(view).pushEntryToHistory(PAGE);
        shadowOf(view).pushEntryToHistory(BuildConfig.BASE_URL + "/agreement/app/privacy");
        // A device's WebView hands its keys to its key listener; the host's passes them nowhere.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(view, "getListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and calls goBack once; with no history left the second
        // is not consumed, and the listener does not finish the activity itself.
        assertTrue(keys.onKey(view, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(keys.onKey(view, KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());

        // The on-screen back button finishes the activity directly.
        activity.findViewById(R.id.backbutton).performClick();
        assertTrue(activity.isFinishing());
    }
}
