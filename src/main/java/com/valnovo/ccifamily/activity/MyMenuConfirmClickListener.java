package com.valnovo.ccifamily.activity;

import android.view.View;

class MyMenuConfirmClickListener implements View.OnClickListener {
    final MyMenuActivity activity;

    MyMenuConfirmClickListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves edit mode before closing (setEditMode takes the current state), and no save is made here.
        this.activity.setEditMode(true);
        this.activity.finish();
    }
}
