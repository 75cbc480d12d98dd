package com.valnovo.ccifamily.activity;

import android.view.View;

class MyMenuSaveClickListener implements View.OnClickListener {
    final MyMenuActivity activity;

    MyMenuSaveClickListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In edit mode this keeps edit mode on and saves, otherwise it only turns edit mode off.
        if (this.activity.editMode) {
            this.activity.setEditMode(true);
            this.activity.saveUserMenus();
        } else {
            this.activity.setEditMode(false);
        }
    }
}
