package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog first, then calls submitSign on the SignDetailActivity given at
 * construction.
 */
class SignDetailSubmitListener implements DialogInterface.OnClickListener {
    final SignDetailActivity activity;

    SignDetailSubmitListener(SignDetailActivity signDetailActivity) {
        this.activity = signDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.submitSign();
    }
}
