/*
 * Closes its dialog when the button is pressed; the fragment given to the constructor is not
 * stored.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDismissListener implements DialogInterface.OnClickListener {
    ApplyLeaveDismissListener(ApplyLeaveDetailFragmentNew fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
