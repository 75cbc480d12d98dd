/*
 * Dialog click listener whose onClick does nothing when a button is pressed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class MainDialogClickListener implements DialogInterface.OnClickListener {
    MainDialogClickListener(MainFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
