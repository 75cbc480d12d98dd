package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

/**
 * OK button of the "women's record is for female staff only" dialog. It only closes the dialog.
 */
class WomenRecordTipListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    WomenRecordTipListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
