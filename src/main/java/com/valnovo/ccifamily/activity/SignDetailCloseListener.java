package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

/**
 * Close button listener that just dismisses its dialog.
 */
class SignDetailCloseListener implements DialogInterface.OnClickListener {
    SignDetailCloseListener(SignDetailActivity signDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
