package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

/**
 * Listener whose only effect is dismissing the clicked dialog.
 */
class SignDetailDismissListener2 implements DialogInterface.OnClickListener {

    SignDetailDismissListener2(SignDetailActivity signDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
