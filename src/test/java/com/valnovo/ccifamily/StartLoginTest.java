/*
 * Tests run under Robolectric and drive the app from the launcher splash through the login screen.
 * setUp takes the backend recorder from AppRun. loginScreen reaches the login screen, logIn fills
 * it and taps the button, and each test then checks the recorded requests, the toast, the stored
 * token and the next activity. AppRun.answer is called before the screen is reached, so doLogin
 * can reply with a failure or with the initial-password flag.
 */
package com.valnovo.ccifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.ChangePassActivity;
import com.valnovo.ccifamily.activity.FirstActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** The start: splash, login screen, log in against the stand-in, home. Also the start command (README). */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    /**
     * Recorder of every request the app sends: last(path) gives the newest request to that path,
     * and requests() gives them all in order, so a test can count what was sent.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** From the launcher to the login screen, whose public key request has been answered. */
    private Activity loginScreen() throws Exception {
        Activity splash = AppRun.launch();
        assertEquals(FirstActivity.class, splash.getClass());
        System.out.println(AppRun.screen(splash));
        // Advancing the clock 6500 ms lets the splash's pending work run, so that next(splash)
        // finds the started login screen.
        AppRun.advance(6500);
        Activity login = AppRun.next(splash);
        assertNotNull("the splash opens the login screen", login);
        assertEquals(UserLoginActivity.class, login.getClass());
        // Waiting for both the recorded key query and a stored public key matters because the
        // login test later asserts that the password is sent encrypted, not typed as given.
        assertTrue(AppRun.waitFor(() -> backend.last("login/queryPk.action") != null && AppUtil.getPublicKey() != null));
        System.out.println(AppRun.screen(login));
        return login;
    }

    /**
     * Nothing is awaited here: callers then wait on finishing, a toast, or settle() themselves.
     */
    private static void logIn(Activity login, String userNo, String password) {
        ((EditText) login.findViewById(R.id.userNoInput)).setText(userNo);
        ((EditText) login.findViewById(R.id.userPassInput)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void launcherLogsInToHome() throws Exception {
        Activity login = loginScreen();
        // The number is typed in lower case; the request is expected to carry it upper-cased.
        logIn(login, "f1234567", "secret1");
        assertTrue(AppRun.waitFor(() -> login.isFinishing()));

        BackendStandIn.Request sent = backend.last("login/doLogin.action");
        assertEquals("F1234567", sent.param("userNo"));
        assertNotEquals("secret1", sent.param("passwd"));
        assertTrue(sent.param("passwd").matches("[A-Za-z0-9+/=\\s]+")); // the encrypted password as Base64, encoded once
        // The token stored for the app is the one the backend returns for this user number.
        assertEquals("tok-F1234567", AppUtil.getToken(login));

        Activity home = AppRun.next(login);
        assertEquals(MainActivity.class, home.getClass());
        // The screen is printed before the assert, so a failed wait still shows what the home
        // screen held.
        boolean shown = AppRun.waitFor(() -> AppRun.screen(home).contains("[请假申请]") && AppRun.screen(home).contains("[年终福利发放通知]"));
        System.out.println(AppRun.screen(home));
        assertTrue(shown);
        // Pending work is run first, so a dialog posted late would still be caught.
        AppRun.settle();
        assertTrue("no error dialog behind the home screen", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // Registered before loginScreen, this answer replaces the doLogin reply with a refusal
        // whose message the screen must show.
        AppRun.answer("cczj/login/doLogin.action", "{\"loginSuccess\":false,\"loginMessage\":\"工号或密码错误\"}");
        Activity login = loginScreen();
        logIn(login, "F1234567", "wrong");
        assertTrue(AppRun.waitFor(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!login.isFinishing());
        // A refused login leaves no token behind.
        assertNull(AppUtil.getToken(login));
    }

    @Test
    public void emptyUserNumberOrPasswordIsRefusedByTheScreen() throws Exception {
        Activity login = loginScreen();
        // The request count before both empty-field taps; neither may add a request.
        int sent = backend.requests().size();
        logIn(login, "", "secret1");
        AppRun.settle();
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());

        logIn(login, "F1234567", "");
        AppRun.settle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // sent was counted before both taps, so this covers the empty number and the empty
        // password.
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("login/doLogin.action")));
    }

    @Test
    public void initialPasswordMustBeChangedFirst() throws Exception {
        // The default doLogin reply is read from the stub file and only isInitialPass is flipped
        // from N to Y, so every other field stays as in a normal login.
        AppRun.answer("cczj/login/doLogin.action", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend/data/cczj/login/doLogin.action.json")), "UTF-8")
                .replace("\"isInitialPass\":\"N\"", "\"isInitialPass\":\"Y\""));
        Activity login = loginScreen();
        logIn(login, "F1234567", "secret1");
        assertTrue(AppRun.waitFor(() -> login.isFinishing()));
        Activity next = AppRun.next(login);
        assertEquals(ChangePassActivity.class, next.getClass());
        // The flag reaches the change screen as an intent extra.
        assertEquals("Y", next.getIntent().getStringExtra("login.isInitialPass"));
    }
}
