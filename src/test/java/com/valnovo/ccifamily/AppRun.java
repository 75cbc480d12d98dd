package com.valnovo.ccifamily;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendStandIn;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.util.AppUtil;

/** Runs the app as a user would, under Robolectric, against the backend stand-in of stubs/backend. */
public final class AppRun {
    /** One stand-in per JVM, at the address that the build gives as ccifamily.backend (bean.Urls reads it once). */
    public static BackendStandIn backend;
    public static Path data;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private AppRun() {
    }

    /** Starts the stand-in (once) and lays the starter data (stubs/backend/data) anew in its folder. */
    public static BackendStandIn backend() throws IOException {
        if (backend == null) {
            data = Files.createTempDirectory("backend-data");
            String origin = System.getProperty("ccifamily.backend", "http://127.0.0.1:18089");
            System.setProperty("ccifamily.backend", origin);
            backend = new BackendStandIn(data, Integer.parseInt(origin.substring(origin.lastIndexOf(':') + 1))).start();
        }
        try (Stream<Path> old = Files.walk(data)) {
            old.sorted((a, b) -> b.compareTo(a)).filter(p -> !p.equals(data)).forEach(p -> p.toFile().delete());
        }
        copy(Paths.get("stubs/backend/data"));
        // each test is a new start of the app (a new process): no screen, cache or request of an earlier one
        MainActivity.instance = null;
        controllers.clear();
        backend.clear();
        for (String cache : new String[]{"prefs", "loginUser", "historyUserNo", "publicKey", "serverTag"}) {
            try {
                java.lang.reflect.Field field = AppUtil.class.getDeclaredField(cache);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Lays the answers of one job's data folder (src/test/resources/backend/NAME, same layout) over the starter data. */
    public static void data(String name) throws IOException {
        copy(Paths.get("src/test/resources/backend", name));
    }

    private static void copy(Path from) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Writes the answer of one path (e.g. "cczj/login/doLogin.action") for this test. */
    public static void answer(String path, String json) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes("UTF-8"));
    }

    /** The launcher activity that the manifest names, started with its launch intent. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /**
     * A returning user: the token that a login stores, the permissions the splash asks for granted, then the
     * launcher. The splash checks the token with the stand-in (au/validToken.action stores the user) and opens
     * the home screen, MainActivity, which is returned.
     */
    public static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUtil.saveToken(app, "tok-F1234567");
        Activity splash = launch();
        if (!waitFor(() -> AppUtil.loadLoginUser(app) != null && AppUtil.loadLoginUser(app).getUserNo() != null)) {
            throw new AssertionError("the splash did not check the token");
        }
        advance(3500);
        Activity home = next(splash);
        if (home == null) {
            throw new AssertionError("the splash did not open the home screen");
        }
        settle();
        return home;
    }

    /**
     * The home screen of a returning user with these job data folders laid over the starter data; the finished
     * splash's late jump to the login screen is let pass and what it started forgotten.
     */
    public static Activity homeWith(String... folders) throws Exception {
        for (String folder : folders) {
            data(folder);
        }
        Activity home = home();
        advance(3500);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /**
     * An older menu key as the app reaches it: a home-grid item (name) whose key has no screen of its own opens the
     * jump page (main/employeService/jump.jsp) with its parameters, and the page calls the JS bridge's runMenuPage
     * with {"no": key}. Returns the screen that the home screen then opens.
     */
    public static Activity legacyMenu(String name, String key, String... folders) throws Exception {
        for (String folder : folders) {
            data(folder);
        }
        answer("cczj/au/queryWelcomeUserMenus.action", "{\"menus\":[{\"menuNo\":\"" + key + "\",\"menuName\":\"" + name
                + "\",\"appPathKey\":\"" + key + "\",\"parameterIn\":\"{\\\"no\\\":\\\"" + key + "\\\"}\",\"isAccess\":\"Y\",\"level\":1}]}");
        Activity home = homeWith();
        View[] item = new View[1];
        if (!waitFor(() -> (item[0] = view(home.getWindow().getDecorView(), v -> v instanceof TextView
                && name.contentEquals(((TextView) v).getText()))) != null)) {
            throw new AssertionError("no menu item " + name);
        }
        View tap = item[0];
        while (!tap.isClickable()) {
            tap = (View) tap.getParent();
        }
        tap.performClick();
        Activity page = next(home);
        settle();
        android.webkit.WebView web = (android.webkit.WebView) view(page.getWindow().getDecorView(), v -> v instanceof android.webkit.WebView);
        if (!String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("main/employeService/jump.jsp")) {
            throw new AssertionError("the menu item opened " + shadowOf(web).getLastLoadedUrl());
        }
        ((com.valnovo.ccifamily.pubModel.fragment.WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android"))
                .messageHandlers("runMenuPage", "{\"no\":\"" + key + "\"}");
        settle();
        Activity screen = next(home);
        if (screen == null) {
            throw new AssertionError(key + " opens no screen");
        }
        return screen;
    }

    /** The first view under root that matches, in view order. */
    public static View view(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Lets the main looper and the app's background requests run until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the app work for a second: main looper and background requests. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Moves the app's clock on, running what was posted for that time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity that the given one started, started in turn; a finishing one is then destroyed, as Android does. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = intent == null ? null : start(intent);
        if (from.isFinishing() && controllers.containsKey(from)) {
            controllers.remove(from).pause().stop().destroy();
        }
        return next;
    }

    /** The texts on screen, in view order: what a person sees. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            // every row, as scrolling would show them, not only those that fit on the screen
            Adapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) view), out);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
