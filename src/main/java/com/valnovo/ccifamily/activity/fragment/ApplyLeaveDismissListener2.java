/*
 * Dialog click listener that only dismisses the dialog it is attached to; the fragment argument is
 * ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDismissListener2 implements DialogInterface.OnClickListener {
    ApplyLeaveDismissListener2(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
