/*
 * Dialog button handler that only dismisses the dialog; the fragment passed to the constructor is
 * ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2(LibraryAllElebookFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
