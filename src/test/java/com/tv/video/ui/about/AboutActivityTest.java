/*
 * Checks that the four agreement rows on both the about and settings screens each launch the web
 * view screen with the expected title and address, and that the address serves a page headed with
 * the app name and that title. The three arrays are parallel: index i pairs a row id, its expected
 * title and its page path segment, so they must keep the same length and order.
 */
package com.tv.video.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tv.video.Backend;
import com.tv.video.BuildConfig;
import com.tv.video.MyApplication;
import com.tv.video.R;
import com.tv.video.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void bothScreensOpenTheFourAgreementPages() throws Exception {
        int[] rows = {R.id.privacyPolicy, R.id.userAgree, R.id.statement, R.id.copyright};
        String[] titles = {"隐私政策", "用户协议", "免责声明", "版权声明"};
        String[] pages = {"privacy", "user", "disclaimers", "copyright"};
        for (Class<? extends Activity> screen : java.util.List.of(AboutActivity.class, SettingActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (int i = 0; i < rows.length; i++) {
                activity.findViewById(rows[i]).performClick();
                // getNextStartedActivity takes the intent off the shadow's queue, so each click is
                // checked against its own launch and not an earlier one.
                Intent web = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(titles[i], web.getStringExtra("title"));
                String url = web.getStringExtra("url");
                assertEquals(BuildConfig.BASE_URL + "/agreement/app/" + pages[i] + "?appName=" + MyApplication.appName
                        + "&appCompany=Example Company Ltd.", url);
                // The page the WebView gets for this address (it sends it percent-encoded).
                try (InputStream in = new URL(Uri.encode(url, ":/?&=")).openStream()) {
                    // The heading must hold the app name in corner brackets followed by the row's
                    // title, e.g. index 1 expects the app name and then the user agreement title.
                    assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                            .contains("<h2>「" + MyApplication.appName + "」" + titles[i] + "</h2>"));
                }
            }
        }
    }
}
