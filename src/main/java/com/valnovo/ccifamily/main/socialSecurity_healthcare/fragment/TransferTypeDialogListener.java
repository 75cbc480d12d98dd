/*
 * Writes the tapped transfer type's name into the field it was opened for.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Writes the tapped transfer-type name into the given field.
 */
class TransferTypeDialogListener implements DialogInterface.OnClickListener {

    TransferTypeDialogListener(InsuranceTransferFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    final InsuranceTransferFragment fragment;
    final TextView textView;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes transferTypes, so the dialog's items must come from that same list in the
        // same order.
        textView.setText(fragment.transferTypes.get(which));
        dialog.dismiss();
    }
}
