/*
 * End-to-end account tests against the shared Backend, covering register, login, session restore
 * after a restart, password change, logout, account deletion and the input checks with their
 * toasts. Screens are driven by filling fields and pressing Done. open fills every field but the
 * last, resets toasts and submits the last one. submit then expects the screen to finish and
 * returns what it started, and refusal expects a toast while the screen stays open. Session state
 * is read from the LoginRepository and UserManager singletons, and new accounts get names from
 * System.nanoTime().
 */
package com.tv.video.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.data.dto.User;
import com.tv.video.ui.about.AboutActivity;
import com.velnemex.httplibrary.HttpMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerLogInRestartAndChangeThePassword() throws Exception {
        // A fresh name, so registering does not hit the already-registered refusal.
        String name = "u" + System.nanoTime() + "@example.com";
        Intent toLogin = submit(RegisterActivity.class, R.id.password_repeat, name, "abc123", "abc123");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Built from the intent registration started, whose extras must carry the new name into
        // the user name field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(name, ((EditText) login.findViewById(R.id.user_name)).getText().toString());
        fill(login, R.id.password, "abc123");
        assertTrue(finishes(login));
        assertEquals(name, UserManager.INSTANCE.get().getUserName());
        // The name and password go in a form body, not in the address.
        List<String> log = Backend.log();
        // Backend.log lines have the form method, path and status, so the login must appear as a
        // successful POST and never as a GET.
        assertTrue(log.contains("POST /v1/user/login 200"));
        assertFalse(log.stream().anyMatch(l -> l.startsWith("GET /v1/user/login")));

        // The app starts again: the saved session comes back and its token reaches the server.
        LoginRepository.getInstance().setLoggedInUser(null);
        // Clears the in-memory user and reruns the application's onCreate; the user must then come
        // back from the saved session.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(name, LoginRepository.getInstance().getUser().getUserName());
        // Fills old_password, password and password_repeat. On success the screen sends the user
        // to LoginActivity and clears the session.
        Intent next = submit(ChangePasswordActivity.class, R.id.password_repeat, "abc123", "xyz789", "xyz789");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginRepository.getInstance().isLoggedIn());
        assertNull(UserManager.INSTANCE.get());

        // After the change the old password is refused and the new one logs in.
        assertEquals("用户名或密码错误", refusal(LoginActivity.class, R.id.password, name, "abc123"));
        submit(LoginActivity.class, R.id.password, name, "xyz789");
        assertTrue(LoginRepository.getInstance().isLoggedIn());
    }

    @Test
    public void registerChecksTheInputInOrderAndShowsTheServersRefusal() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The checks run in a fixed order, and each row gives account, password, repeat and the
        // expected toast. An 11-digit number passes the account check. Passwords of 5 and 17
        // characters both fail the 6 to 16 rule, and letters alone fail the mixed rule.
        String[][] cases = {
                {"", "", "", "账号不能为空"},
                {"abc", "", "", "账号格式不正确"},
                {"13800138000", "", "", "密码不能为空"},
                {"a@b.cn", "abc12", "", "密码必须为6-16位"},
                {"a@b.cn", "abcdefgh123456789", "", "密码必须为6-16位"},
                {"a@b.cn", "abcdef", "", "密码必须包含数字和英文字符"},
                {"a@b.cn", "abc123", "", "请再次输入密码"},
                {"a@b.cn", "abc123", "abc124", "两次输入的密码不一致"},
        };
        // The field that must hold focus after each refusal, matching cases row by row.
        int[] focus = {R.id.user_name, R.id.user_name, R.id.password, R.id.password, R.id.password,
                R.id.password, R.id.password_repeat, R.id.password_repeat};
        for (int i = 0; i < cases.length; i++) {
            ((EditText) a.findViewById(R.id.user_name)).setText(cases[i][0]);
            ((EditText) a.findViewById(R.id.password)).setText(cases[i][1]);
            // Done on the repeat field runs the checks. toast() resets afterwards, so each case
            // reads only its own message.
            fill(a, R.id.password_repeat, cases[i][2]);
            assertEquals(cases[i][3], toast());
            assertTrue(cases[i][3], a.findViewById(focus[i]).isFocused());
        }
        // A well-formed form for an existing account gets the server's refusal instead.
        assertEquals("该账号已注册", refusal(RegisterActivity.class, R.id.password_repeat, "demo@example.com", "abc123", "abc123"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndLinksToRegister() throws Exception {
        assertEquals("账号不能为空", refusal(LoginActivity.class, R.id.password, "", "abc123"));
        assertEquals("密码不能为空", refusal(LoginActivity.class, R.id.password, "demo@example.com", ""));
        assertEquals("用户名或密码错误", refusal(LoginActivity.class, R.id.password, "demo@example.com", "abc124"));
        assertFalse(LoginRepository.getInstance().isLoggedIn());

        // The register link starts RegisterActivity and finishes the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void userCenterOpensItsScreensAndLogsOut() throws Exception {
        // With no session the user center finishes at once.
        assertTrue(Robolectric.buildActivity(UserCenterActivity.class).setup().get().isFinishing());

        submit(LoginActivity.class, R.id.password, "demo@example.com", "abc123");
        // The token is kept so that, after logout, the server can be asked to confirm it no longer
        // counts.
        String token = LoginRepository.getInstance().getUserToken();
        int[] rows = {R.id.changePwd, R.id.logOff, R.id.userAgreement};
        Class<?>[] screens = {ChangePasswordActivity.class, LogoffActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // A fresh user center for each row, each checked for the one screen it starts.
            UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
            center.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        }

        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.logout).performClick();
        assertTrue(center.isFinishing());
        assertFalse(LoginRepository.getInstance().isLoggedIn());
        assertNull(UserManager.INSTANCE.get());
        // Waits until a request carrying the old token is answered as not logged in.
        Backend.waitFor(() -> updateAnswer(token).contains("用户没有登录"));
    }

    @Test
    public void changePasswordChecksTheOldPasswordToo() throws Exception {
        submit(LoginActivity.class, R.id.password, "demo@example.com", "abc123");
        // An empty old or new password is refused before any request; a wrong old password is
        // refused by the server; the session stays in all three cases.
        assertEquals("请输入旧密码", refusal(ChangePasswordActivity.class, R.id.password_repeat, "", "abc456", "abc456"));
        assertEquals("请输入新密码", refusal(ChangePasswordActivity.class, R.id.password_repeat, "abc123", "", ""));
        assertEquals("原密码错误", refusal(ChangePasswordActivity.class, R.id.password_repeat, "abc999", "abc456", "abc456"));
        assertTrue(LoginRepository.getInstance().isLoggedIn());
    }

    @Test
    public void logoffNeedsASessionAndTheRightPasswordThenDeletesTheAccount() throws Exception {
        // Without a session the screen shows 请先登录, starts LoginActivity and finishes.
        LogoffActivity none = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        assertTrue(none.isFinishing());

        String name = "u" + System.nanoTime() + "@example.com";
        submit(RegisterActivity.class, R.id.password_repeat, name, "abc123", "abc123");
        submit(LoginActivity.class, R.id.password, name, "abc123");
        LogoffActivity logoff = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        assertEquals(name, ((EditText) logoff.findViewById(R.id.user_name)).getText().toString());
        // An empty password is refused locally, so toast() suffices. A wrong one needs the
        // server's answer, so it waits.
        fill(logoff, R.id.password, "");
        assertEquals("密码不能为空", toast());
        fill(logoff, R.id.password, "abc124");
        assertEquals("用户名或密码错误", waitForToast());
        fill(logoff, R.id.password, "abc123");
        assertTrue(finishes(logoff));
        assertFalse(LoginRepository.getInstance().isLoggedIn());
        // Once the screen finishes, the account is gone and logging in reports 用户不存在.
        assertEquals("用户不存在", refusal(LoginActivity.class, R.id.password, name, "abc123"));
    }

    /** Opens the screen, fills its fields in layout order and presses Done on the last; returns what it started. */
    private static Intent submit(Class<? extends Activity> screen, int last, String... values) throws Exception {
        // Fails the test if the screen shows a toast instead of finishing.
        Activity a = open(screen, last, values);
        assertTrue(finishes(a));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Like submit, for input the screen refuses: returns the toast and checks the screen stays. */
    private static String refusal(Class<? extends Activity> screen, int last, String... values) throws Exception {
        // Returns the first toast shown after submission, which must leave the screen open.
        Activity a = open(screen, last, values);
        String text = waitForToast();
        assertFalse(a.isFinishing());
        return text;
    }

    private static Activity open(Class<? extends Activity> screen, int last, String... values) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // Picks the fields before the last. When the last is the password, only the user name
        // comes first, as on login and logoff. Change password uses the old and new password.
        // Otherwise, as on register, the user name and password come first. Example: register with
        // name, abc123, abc123 sets user_name to name and password to abc123, then types abc123
        // into password_repeat and presses Done.
        int[] fields = last == R.id.password ? new int[]{R.id.user_name} : screen == ChangePasswordActivity.class
                ? new int[]{R.id.old_password, R.id.password} : new int[]{R.id.user_name, R.id.password};
        for (int i = 0; i < fields.length; i++) ((EditText) a.findViewById(fields[i])).setText(values[i]);
        // Cleared before submitting, so finishes and waitForToast react only to toasts from this
        // submission.
        ShadowToast.reset();
        fill(a, last, values[values.length - 1]);
        return a;
    }

    /** Types the text into the field and presses Done on it. */
    private static void fill(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        // Runs the field's editor action for Done, as the soft keyboard would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static boolean finishes(Activity a) throws Exception {
        // Stops waiting at either outcome, so a refusal ends the wait instead of leaving it to
        // wait for a finish that never comes.
        Backend.waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return a.isFinishing();
    }

    private static String toast() {
        ShadowLooper.idleMainLooper();
        String text = ShadowToast.getTextOfLatestToast();
        // Reset after reading, so the next read sees only newer toasts.
        ShadowToast.reset();
        return text;
    }

    private static String waitForToast() throws Exception {
        // For replies that come from the server, where the toast is not there yet right after the
        // click.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return toast();
    }

    /** The server's answer to a password change without the old password, sent with the given token. */
    private static String updateAnswer(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // Sends only the token to v1/user/update and blocks for the first answer, returned as the
        // raw text.
        return HttpMethods.getInstance().get("v1/user/update", map).blockingFirst();
    }
}
