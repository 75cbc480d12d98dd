/*
 * Click handler that closes MyMenuActivity with finish(), without saving or changing edit mode.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

class MyMenuFinishClickListener implements View.OnClickListener {
    final MyMenuActivity activity;

    MyMenuFinishClickListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
