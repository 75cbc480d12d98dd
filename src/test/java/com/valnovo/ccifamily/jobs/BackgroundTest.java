package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;
import com.valnovo.ccifamily.server.FjfMsgDamonService;
import com.valnovo.ccifamily.server.MsgService;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Collections;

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
        assertTrue(AppRun.waitFor(() -> sessionLostDialog() != null));
        Dialog shown = sessionLostDialog();
        AppRun.advance(1600);
        Activity login = AppRun.next(home);
        assertNotNull("the login screen opens", login);
        assertEquals(UserLoginActivity.class, login.getClass());
        assertFalse(shown.isShowing());
    }

    /** What a test checks once a pushed message shows as a notification on the home screen. */
    interface Pushed {
        void check(Activity home, Notification shown) throws Exception;
    }

    /**
     * MQTT push: the app starts and binds the message service, which connects to the broker (Debian's mosquitto,
     * started here); once the user's home screen opens again, the service subscribes ccf/<userNo>, and the payload
     * published there becomes a notification, which is handed on with the home screen.
     */
    static void push(String payload, Pushed then) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class);
        try {
            System.setProperty("ccifamily.mqtt.host", "tcp://127.0.0.1:" + port);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
                    service.get().onBind(null));
            AppRun.home();
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !MsgService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            assertNotNull("the app starts the message service", started);
            service.withIntent(started).create().startCommand(0, 1);
            // the app opened again: home, now bound to the service, tells it of the user (onUserLogin)
            Activity home = AppRun.home();

            MQTT mqtt = new MQTT();
            mqtt.setHost("127.0.0.1", port);
            BlockingConnection publisher = mqtt.blockingConnection();
            publisher.connect();
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // the subscription is made in the background: publish until the notification shows
            assertTrue(AppRun.waitFor(() -> {
                if (shadowOf(notices).getAllNotifications().isEmpty()) {
                    try {
                        publisher.publish("ccf/F1234567", payload.getBytes("UTF-8"), QoS.AT_LEAST_ONCE, false);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return false;
                }
                return true;
            }));
            publisher.disconnect();
            then.check(home, shadowOf(notices).getAllNotifications().get(0));
        } finally {
            service.destroy();
            System.clearProperty("ccifamily.mqtt.host");
            broker.destroy();
        }
    }

    /** The user taps the notification: its message comes to the running home screen as a new intent. */
    static void tap(Activity home, Notification shown) throws Exception {
        shown.contentIntent.send();
        AppRun.settle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, open);
        AppRun.settle();
    }

    /**
     * A workflow task (taskType I) pushed: the bound message service has started its watchdog; the notification
     * shows the title, and a tap opens the sign tab (the user is no signer: it holds the application menu).
     */
    @Test
    public void mqttMessageBecomesNotification() throws Exception {
        push("{\"msgTitle\":\"审批提醒\",\"msgBody\":\"您有一张待签核的单据\",\"taskType\":\"I\",\"msgId\":\"9\"}", (home, shown) -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (started != null && !FjfMsgDamonService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertNotNull("the bound message service starts its watchdog", started);
            // Android starts the watchdog; it finds the message service running and leaves it be
            Application app = RuntimeEnvironment.getApplication();
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, MsgService.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
            ServiceController<FjfMsgDamonService> watchdog = Robolectric.buildService(FjfMsgDamonService.class, started).create();
            Thread.sleep(500);
            watchdog.destroy();
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                assertFalse(MsgService.class.getName().equals(next.getComponent().getClassName()));
            }
            assertEquals("审批提醒", shown.extras.getString(Notification.EXTRA_TITLE));
            tap(home, shown);
            FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
            assertTrue(AppRun.waitFor(() -> fragments.findFragmentByTag("5") != null && fragments.findFragmentByTag("5").isVisible()));
        });
    }

    /** 升级 from a page of the home grid (its "runMenuPage" call): the version is asked at the address setting's server. */
    @Test
    public void manualUpdateCheck() throws Exception {
        Activity page = AppRun.openMenu(AppRun.homeWith("ccm", "update"), "外出申请");
        WebView web = AppRun.find(page.getWindow().getDecorView(), WebView.class);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("runMenuPage", "{\"no\":\"shengji\"}");
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("最新版本: 2.1.0")));
        assertEquals("A", backend.last("fjzj/login/queryAVersion.action").param("versionFlag"));
    }

    /** A newer version on the server: the splash asks for it, the home screen offers the update (3 s later). */
    @Test
    public void newerVersionIsOffered() throws Exception {
        AppRun.data("update");
        Activity home = AppRun.home();
        assertEquals("A", backend.last("login/queryAVersion.action").param("versionFlag"));
        AppRun.advance(3000);
        // the reply may still be on its way (requests run one after another)
        assertTrue("the update is offered", AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(offer).getMessage().toString();
        assertTrue(text, text.contains("当前版本: 1.0.0") && text.contains("最新版本: 2.0.0") && text.contains("12"));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.advance(10);
        assertFalse(offer.isShowing());
        assertFalse(home.isFinishing());
    }

    /** The dialog on screen with the server's message of the lost session. */
    private static Dialog sessionLostDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("登录已失效，请重新登录")) {
                return dialog;
            }
        }
        return null;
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
