/*
 * Confirm-button listener for the manual-entry dialog; it passes the typed text to processResult,
 * which routes it exactly like a scanned code.
 */
package com.valnovo.ccifamily.util.zxing.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final CaptureActivity activity;
    final EditText editText;

    ConfirmClickListener(CaptureActivity captureActivity, EditText editText) {
        this.activity = captureActivity;
        this.editText = editText;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onClick(View view) {
        List arrayList = new ArrayList();
        // toString never returns null, so every entry is routed, an empty one included; empty text
        // matches no pattern and ends in the plain result dialog.
        if (this.editText.getText().toString() != null) {
            this.activity.processResult(this.editText.getText().toString());
        }
    }
}
