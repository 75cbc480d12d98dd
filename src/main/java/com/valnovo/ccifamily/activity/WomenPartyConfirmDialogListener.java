package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class WomenPartyConfirmDialogListener implements DialogInterface.OnClickListener {
    final WomenPartyDetailActivity activity;

    WomenPartyConfirmDialogListener(WomenPartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resets the form to the loaded application first, then closes the dialog.
        activity.detailFragment.resetForm();
        dialog.dismiss();
    }
}
