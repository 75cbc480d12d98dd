/*
 * Dismisses the dialog whose button was clicked; the fragment passed to the constructor is neither
 * stored nor used.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDismissListener3 implements DialogInterface.OnClickListener {
    ApplyLeaveDismissListener3(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
