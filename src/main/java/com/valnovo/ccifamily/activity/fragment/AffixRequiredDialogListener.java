package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

/**
 * Closes the notice that the record still lacks its required attachments; the form stays open so
 * they can be added.
 */
class AffixRequiredDialogListener implements DialogInterface.OnClickListener {
    final WomenRecordDetailFragment fragment;

    AffixRequiredDialogListener(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
