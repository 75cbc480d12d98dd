/*
 * Dialog button handler that sets the leave-detail fragment's editable flag, retitles its first
 * menu item to 编辑, reloads the detail and then dismisses the dialog.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveConfirmListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveConfirmListener(ApplyLeaveDetailFragmentNew aldfn) {
        this.fragment = aldfn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.editable = true;
        fragment.menu.getItem(0).setTitle("编辑");
        fragment.reloadDetail();
        dialog.dismiss();
    }
}
