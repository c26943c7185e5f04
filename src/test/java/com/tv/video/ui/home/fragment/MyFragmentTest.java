/*
 * Robolectric tests for the My page that MainActivity shows under its mine tab, run against a
 * Backend started before each test. myPage builds a fresh MainActivity, switches tabs and returns
 * the MyFragment view. The tests then click its rows and check texts, toasts, dialogs and the
 * intents started from the activity stored in main. Toasts are read only after the main looper
 * runs, so posted work has shown them. Backend.waitFor is used wherever the result depends on a
 * server reply, such as login, the update check and the download.
 */
package com.tv.video.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.ui.home.activity.MainActivity;
import com.tv.video.ui.user.LoginActivity;
import com.tv.video.ui.user.UserCenterActivity;
import com.tv.video.widget.dialog.LoadingDialog;
import com.tv.video.widget.dialog.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * The Robolectric application whose cache directory, permissions and package manager the tests
     * prepare before clicking.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each myPage call; the started-activity checks read from it, so myPage must run first
     * and a second call replaces the activity being checked.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the screens' requests reach the backend.
        Backend.start();
    }

    /** Starts the app's main screen and shows the My page. */
    private View myPage() {
        // setup() takes the activity through its lifecycle to resumed before the tab is switched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.navigation_mine);
        // Runs the main looper so the fragment for the selected tab is attached and has a view
        // before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        // The first MyFragment found is used; if none is attached, the AssertionError below fails
        // the test.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no My page");
    }

    /**
     * The cast fails the test if the id is not a TextView on the page.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Runs posted work first; the result is null if no toast has been shown since the last
        // reset.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsVersionCacheSizeAndClearsTheCache() throws Exception {
        // Writes 1024 × 1024 zero bytes into the cache before the page opens, so the size it reads
        // is exactly 1.00MB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "x.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        View page = myPage();
        assertEquals("V3.0.1.6", text(page, R.id.app_version));
        assertEquals("1.00MB", text(page, R.id.cache_size));
        // After the clear, the same view is reread without a rebuild, so the page itself must
        // refresh the size to 0.00KB.
        page.findViewById(R.id.personal_clearcache).performClick();
        assertEquals("清除成功", toast());
        assertEquals("0.00KB", text(page, R.id.cache_size));
    }

    @Test
    public void loginRowOpensLoginOrTheUserCenterAndAboutOpensTheUserCenter() throws Exception {
        // Logged out, the name row reads 点击登录, the login row starts LoginActivity and the about
        // row starts UserCenterActivity; each getNextStartedActivity consumes one intent.
        View page = myPage();
        assertEquals("点击登录", text(page, R.id.user_name));
        page.findViewById(R.id.personal_login_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.personal_about).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logs in with the demo account on a separate LoginActivity. The activity finishing is
        // taken as success, and myPage then builds a new page that must show the account name.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.login(null);
        Backend.waitFor(login::isFinishing);
        page = myPage();
        assertEquals("demo@example.com", text(page, R.id.user_name));
        // Once a session exists, the same row starts UserCenterActivity instead of LoginActivity.
        page.findViewById(R.id.personal_login_account).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingOpensTheMarketOrSaysThereIsNone() {
        View page = myPage();
        // With activity checking on, starting an intent that nothing resolves fails, so the first
        // click finds no market and shows a toast instead.
        shadowOf(app).checkActivities(true);
        page.findViewById(R.id.good_comment).performClick();
        assertEquals("没有安装app市场，请先安装!", toast());

        // Registers a resolver for the market details intent; the second click must then start an
        // activity whose data URI equals this one.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tv.video"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "market";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        page.findViewById(R.id.good_comment).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void updateCheckNeedsStoragePermissionAndComparesVersions() throws Exception {
        View page = myPage();
        // Without the storage permission the check stops at a toast before any request.
        page.findViewById(R.id.personal_checkupdate).performClick();
        assertEquals("请先开启读取手机存储的权限", toast());

        // The installed app is as new as the server's newest version.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sets the version code that the package manager reports for this app before the second
        // click.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 20220301;
        page.findViewById(R.id.personal_checkupdate).performClick();
        // The loading dialog must be showing while the request runs and be dismissed once the
        // up-to-date toast appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        Backend.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The permission is granted before the page opens, and the version code is left unchanged,
        // so the server's version counts as newer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View page = myPage();
        page.findViewById(R.id.personal_checkupdate).performClick();
        // Waits until the latest dialog has a define button, which marks the update offer.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.define) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本,点击进行升级", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        assertEquals("1. 新增剧集续播\n2. 优化播放体验", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // Cancel only dismisses the offer. The second check must produce a new dialog, which is
        // why the wait below compares it with offer.
        offer.findViewById(R.id.cancel).performClick();
        assertFalse(offer.isShowing());

        page.findViewById(R.id.personal_checkupdate).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().findViewById(R.id.define) != null);
        // Confirming replaces the offer with a ProgressDialog as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The installer start is the sign that the download ended; by then progress reads 100.00%
        // and the dialog is dismissed.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("已下载100.00%", ((TextView) progress.findViewById(R.id.tv_load_dialog)).getText().toString());
        assertFalse(progress.isShowing());

        // The installer gets a view intent with the APK MIME type, a file-provider content URI for
        // cache/pda.apk and read permission on it.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.tv.video.fileprovider/cache/pda.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file in the cache must hold 262144 bytes, which is 256 × 1024.
        assertEquals(262144, new File(app.getCacheDir(), "pda.apk").length());
    }
}
