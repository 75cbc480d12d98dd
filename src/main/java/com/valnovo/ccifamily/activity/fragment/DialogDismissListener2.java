/*
 * Dialog button handler that re-enables the cash-gift fragment's save button and closes the
 * dialog, whatever the button index.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final CashgiftApplyDetialFragment fragment;

    DialogDismissListener2(CashgiftApplyDetialFragment cashgiftApplyDetialFragment) {
        this.fragment = cashgiftApplyDetialFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.saveBtn.setEnabled(true);
        dialogInterface.dismiss();
    }
}
