/*
 * Handles a click on a button of a dialog shown by ApplyLeaveDetailFragment: it turns the
 * fragment's save button back on and closes the dialog, so the user can press save again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDetailDismissListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveDetailDismissListener(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.saveButton.setEnabled(true);
        dialogInterface.dismiss();
    }
}
