/*
 * Listener for the manual-entry dialog's cancel button; it only dismisses the dialog it was given,
 * and never uses the activity argument.
 */
package com.valnovo.ccifamily.util.zxing.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelClickListener(CaptureActivity captureActivity, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
