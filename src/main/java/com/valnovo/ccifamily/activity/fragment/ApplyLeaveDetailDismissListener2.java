/*
 * Dialog button handler that only dismisses the dialog; the fragment passed to the constructor is
 * not kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDetailDismissListener2 implements DialogInterface.OnClickListener {
    ApplyLeaveDetailDismissListener2(ApplyLeaveDetailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
