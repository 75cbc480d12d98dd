/*
 * Closes the time-tip popup when its button is pressed, but only while the popup is showing and
 * the activity is not finishing.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * "我知道了" on the time tip: closes the tip popup.
 */
class NegativeClickListener implements View.OnClickListener {
    private final TestPageActivity activity;
    private final PopupWindow window;

    NegativeClickListener(TestPageActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Dismissing only while it is showing and the screen is alive avoids acting on a window
        // whose activity is closing.
        if (window.isShowing() && !activity.isFinishing()) {
            window.dismiss();
        }
    }
}
