/*
 * Drives LaunchActivity through its first and later starts: the agreement dialog, what agree,
 * disagree and back do, the delayed move to MainActivity and the two links in the dialog text. The
 * main looper clock is advanced by hand, so 999 ms followed by 1 ms pins each delayed step to
 * exactly one second, and the agree flag is read and written through MmkvUtil.
 */
package com.tv.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tv.video.Backend;
import com.tv.video.BuildConfig;
import com.tv.video.MyApplication;
import com.tv.video.R;
import com.tv.video.ui.home.activity.MainActivity;
import com.tv.video.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void agreeingSavesTheFlagAndOpensTheMainScreenAfterOneSecond() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing stores the flag and starts MainActivity at once; only finishing the launch
        // screen waits.
        dialog.findViewById(R.id.agree).performClick();
        assertTrue(MmkvUtil.INSTANCE.isAgreePermission());
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 999 ms is not enough and one more millisecond is, so the finish runs exactly 1000 ms
        // after the click.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(launch.get().isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(launch.get().isFinishing());
    }

    @Test
    public void backKeepsTheDialogAndDisagreeClosesTheApp() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both halves of a back press are sent, yet the dialog stays open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Disagreeing dismisses the dialog and finishes the activity without saving the flag or
        // starting anything.
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(launch.get().isFinishing());
        assertFalse(MmkvUtil.INSTANCE.isAgreePermission());
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
    }

    @Test
    public void aLaterStartShowsNoDialogAndOpensTheMainScreenAfterOneSecond() {
        MmkvUtil.INSTANCE.saveAgreeValue(true);
        // Only create(): setup() runs the clock on a few frames after onCreate has sent the delayed message.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).create();
        assertNull(ShadowDialog.getLatestDialog());
        // Here nothing starts before the full second; at 1000 ms MainActivity starts and the
        // launch screen finishes together.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());
    }

    @Test
    public void theTwoLinksOpenTheUserAgreementAndThePrivacyPage() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.click_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The dialog text carries exactly two clickable spans, and span i must cover bracketed
        // word i.
        assertEquals(2, links.length);
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"user", "privacy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(words[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            TextPaint paint = new TextPaint();
            // Each link paints itself in colorPrimary.
            links[i].updateDrawState(paint);
            assertEquals(launch.get().getColor(R.color.colorPrimary), paint.getColor());

            // Clicking a link opens WebViewActivity with its title and a URL built from BASE_URL,
            // the page name, and the app name and company as query parameters.
            links[i].onClick(text);
            Intent web = shadowOf(launch.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            assertEquals(BuildConfig.BASE_URL + "/agreement/app/" + pages[i] + "?appName=" + MyApplication.appName
                    + "&appCompany=Example Co.", web.getStringExtra("url"));
        }
    }
}
