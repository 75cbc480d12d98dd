package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

/**
 * Hides the dialog by dismissing it; nothing else happens.
 */
class SignDetailHideListener implements DialogInterface.OnClickListener {
    SignDetailHideListener(SignDetailActivity signDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
