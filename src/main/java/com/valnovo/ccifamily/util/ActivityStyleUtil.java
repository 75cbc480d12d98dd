package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.view.View;

/**
 * Status bar style of the full-screen web pages, which draw under a transparent status bar: dark
 * status bar icons, so they stay readable on the pages' light headers.
 */
public class ActivityStyleUtil {

    public static void applyStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
