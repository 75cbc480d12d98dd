/*
 * Dialog click listener that only dismisses its dialog; the fragment passed to the constructor is
 * not kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class LibraryEbookDismissListener implements DialogInterface.OnClickListener {
    LibraryEbookDismissListener(LibraryEbookRecordFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
