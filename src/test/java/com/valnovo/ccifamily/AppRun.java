package com.valnovo.ccifamily;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
import com.valnovo.ccifamily.view.gesture.GesturePointPasswordDrawLine;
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
        // the splash's 3.5 s pass in real time too, as on a phone, so that the replies to its other requests (sent one
        // after another, e.g. the version that the home screen reads from its cache) have come when it moves on
        for (int i = 0; i < 35; i++) {
            advance(100);
            Thread.sleep(100);
        }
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
        if (!waitFor(() -> find(home.getWindow().getDecorView(), name) != null)) {
            throw new AssertionError("no menu item " + name);
        }
        tap(home, name);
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

    /** The view that shows this text or, when it shows none, has it as its hint; null if none. */
    public static View find(View root, String text) {
        return view(root, v -> v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null
                && text.contentEquals(((TextView) v).getHint())));
    }

    /** The first view of this type under root, in view order; null if none. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(view(root, type::isInstance));
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text shown inside the given view (a screen, a list, a dialog...): the view that handles the tap. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError(text + " is shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        advance(10);
    }

    /** Home, then a tap on the menu grid item with this name; returns the screen it opens. */
    public static Activity openMenu(Activity home, String name) throws Exception {
        if (!waitFor(() -> screen(home).contains("[" + name + "]"))) {
            throw new AssertionError("home shows " + name + ": " + screen(home));
        }
        // Robolectric does not destroy the finished splash, so its login timer would still fire
        // later (FirstFragment.scheduleSplash); let it run out and drop what it started.
        advance(6500);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // dropped
        }
        tap(home, name);
        settle();
        Activity screen = next(home);
        if (screen == null) {
            throw new AssertionError("the menu item " + name + " opens a screen");
        }
        return screen;
    }

    /** Home with these menu items (code, name, code, name, ...) in its grid. */
    public static Activity homeWithMenus(String... items) throws Exception {
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < items.length; i += 2) {
            menus.append(i == 0 ? "" : ",").append("{\"menuNo\":\"").append(items[i]).append("\",\"menuName\":\"").append(items[i + 1])
                    .append("\",\"appPathKey\":\"").append(items[i]).append("\",\"imgUrl\":\"menu/x.png\",\"isAccess\":\"Y\",\"level\":1}");
        }
        answer("cczj/au/queryWelcomeUserMenus.action", "{\"menus\":[" + menus + "]}");
        Activity home = home();
        if (!waitFor(() -> find(home.getWindow().getDecorView(), items[1]) != null)) {
            throw new AssertionError("home shows " + items[1]);
        }
        return home;
    }

    /** Home with one menu item (code, name) in its grid, a tap on it, and the screen it opens. */
    public static Activity openMenu(String code, String name) throws Exception {
        return openMenu(homeWithMenus(code, name), name);
    }

    /**
     * The screen of the given type that the app opens next, started. The started screens are one list for the whole
     * app; the splash, which Robolectric keeps after it finished, may add its login screen to it (its 6 s timer).
     */
    public static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        if (!waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("opens " + type.getSimpleName());
        }
        return type.cast(start(found[0]));
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        advance(10);
    }

    /** A tap on an item of the list dialog on screen. */
    public static void pick(int index) throws Exception {
        settle();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        settle();
    }

    /** Picks an item of the option list that is showing. */
    public static void pick(String item) {
        android.widget.ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                advance(10);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Sets the date picker dialog on screen to this day (month 1 to 12) and confirms it. */
    public static void date(int year, int month, int day) throws Exception {
        settle();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A tap on an item of the screen's options menu (its action bar is not drawn under Robolectric); whether it was handled. */
    public static boolean menu(Activity screen, int item) {
        if (shadowOf(screen).getOptionsMenu().findItem(item) == null) {
            throw new AssertionError("the options menu holds " + item);
        }
        // (the handler may answer "not handled" after doing its work)
        return shadowOf(screen).getOptionsMenu().performIdentifierAction(item, 0);
    }

    /** A tap on a list row (the position of the data item). */
    public static void clickRow(Activity activity, int item) {
        AbsListView list = find(activity.getWindow().getDecorView(), AbsListView.class);
        int position = item + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Draws a gesture through the given points (1..9, rows of three) on the gesture pad. */
    public static void draw(Activity gesture, int... points) {
        View pad = find(gesture.getWindow().getDecorView(), GesturePointPasswordDrawLine.class);
        if (pad == null) {
            throw new AssertionError("the gesture pad is shown");
        }
        float side = Math.min(pad.getWidth(), pad.getHeight());
        if (side <= 0) {
            throw new AssertionError("the pad has a size");
        }
        float cell = side / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (pad.getWidth() - side) / 2f + cell * ((points[i] - 1) % 3) + cell / 2f;
            float y = (pad.getHeight() - side) / 2f + cell * ((points[i] - 1) / 3) + cell / 2f;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        advance(10);
    }

    /**
     * The photo popup on screen: a tap on its item (图库 pop_tuku, 拍照 pop_paizhao), then the file picker that the
     * screen asks for answers with the path of this picture, as the picker does.
     */
    public static void photo(Activity form, int item, java.io.File photo) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Intent ask = shadowOf(form).getNextStartedActivityForResult().intent;
        if (!"droidninja.filepicker.FilePickerActivity".equals(ask.getComponent().getClassName())) {
            throw new AssertionError("the picker opens, not " + ask);
        }
        Intent picked = new Intent();
        picked.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getAbsolutePath())));
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, picked);
    }

    /** 我的 → 消息 → the first message type → its first message; returns the screen that the message opens. */
    public static Activity firstMessage(Activity home) throws Exception {
        home.findViewById(R.id.bottom_tab_person).performClick();
        settle();
        home.findViewById(R.id.userMsgBtn).performClick();
        Activity centre = next(home);
        settle();
        find(centre.getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        Activity messages = next(centre);
        settle();
        android.widget.ListView list = messages.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        return next(messages);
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
