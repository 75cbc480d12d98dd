package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.activity.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/** Background jobs: a lost session, MQTT push, the update check. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** HTTP 550 (the session is no longer valid): the server's message, then the login screen. */
    @Test
    public void sessionLostLeadsToLogin() throws Exception {
        AppRun.data("session-lost");
        Activity home = AppRun.home();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(texts(shown.getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        AppRun.advance(1600);
        Activity login = AppRun.next(home);
        assertNotNull("the login screen opens", login);
        assertEquals(UserLoginActivity.class, login.getClass());
        assertFalse(shown.isShowing());
    }

    /** The texts of a view tree. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
