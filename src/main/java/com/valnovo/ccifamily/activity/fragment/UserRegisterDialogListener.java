/*
 * Dialog button listener that only dismisses the dialog; the registration fragment passed in is
 * not kept.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class UserRegisterDialogListener implements DialogInterface.OnClickListener {
    UserRegisterDialogListener(UserRegisterFragment userRegisterFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
