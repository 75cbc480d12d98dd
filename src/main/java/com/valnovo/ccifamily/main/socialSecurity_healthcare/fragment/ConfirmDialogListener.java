/*
 * Dialog button handler for InsuranceTransferFragment's dialogs; pressing the button only
 * dismisses the dialog and does nothing else.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    ConfirmDialogListener(InsuranceTransferFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
