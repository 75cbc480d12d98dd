package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

/**
 * Cancel button listener that just dismisses its dialog.
 */
class SignDetailCancelListener implements DialogInterface.OnClickListener {
    SignDetailCancelListener(SignDetailActivity signDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
