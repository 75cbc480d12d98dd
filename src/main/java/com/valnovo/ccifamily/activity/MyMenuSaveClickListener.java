package com.valnovo.ccifamily.activity;

import android.view.View;

class MyMenuSaveClickListener implements View.OnClickListener {
    final MyMenuActivity activity;

    MyMenuSaveClickListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setEditMode takes the current state: in edit mode this leaves edit mode and saves, otherwise
        // it enters edit mode.
        if (this.activity.editMode) {
            this.activity.setEditMode(true);
            this.activity.saveUserMenus();
        } else {
            this.activity.setEditMode(false);
        }
    }
}
