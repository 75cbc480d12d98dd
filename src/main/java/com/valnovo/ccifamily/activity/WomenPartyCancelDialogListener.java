/*
 * Dialog button handler. It retitles the detail fragment's edit menu item, switches the fragment
 * into editing with enableEditing, and then dismisses the dialog.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class WomenPartyCancelDialogListener implements DialogInterface.OnClickListener {
    final WomenPartyDetailActivity activity;

    WomenPartyCancelDialogListener(WomenPartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.detailFragment.getEditMenuItem().setTitle("取消");
        activity.detailFragment.enableEditing();
        dialog.dismiss();
    }
}
