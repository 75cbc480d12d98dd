/*
 * Dialog button handler that only dismisses the dialog; the fragment passed to the constructor is
 * not kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class CardExceptionDismissListener implements DialogInterface.OnClickListener {
    CardExceptionDismissListener(CardExceptionApplyBFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
