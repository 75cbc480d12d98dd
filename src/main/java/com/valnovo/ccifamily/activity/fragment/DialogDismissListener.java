/*
 * Dismisses the dialog whose button was clicked; the fragment passed to the constructor is not
 * kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(WomenRecordDetailFragment womenDetailFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
