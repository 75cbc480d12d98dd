/*
 * Hides the soft keyboard for whichever activity was last handed to the shared instance.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    private static KeyboardHelper instance;
    private Activity activity;

    private KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance is kept for the process; each call rebinds it to the given activity, so
     * hideKeyboard acts on the most recent caller's window.
     */
    public synchronized static KeyboardHelper getInstance(Activity activity) {
        if (instance == null)
            instance = new KeyboardHelper(activity);
        instance.activity = activity;
        return instance;
    }

    public void hideKeyboard() {
        // 隐藏软键盘
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
