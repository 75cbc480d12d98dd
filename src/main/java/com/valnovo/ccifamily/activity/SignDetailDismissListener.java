/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the activity argument
 * is ignored.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class SignDetailDismissListener implements DialogInterface.OnClickListener {
    SignDetailDismissListener(SignDetailActivity signDetailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
