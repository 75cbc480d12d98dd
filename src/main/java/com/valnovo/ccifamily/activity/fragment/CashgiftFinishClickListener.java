/*
 * Dialog button handler for the cash gift screen that dismisses the dialog and then finishes the
 * hosting activity, whichever button was pressed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class CashgiftFinishClickListener implements DialogInterface.OnClickListener {
    final CashgiftApplyDetialFragment fragment;

    CashgiftFinishClickListener(CashgiftApplyDetialFragment cashgiftApplyDetialFragment) {
        this.fragment = cashgiftApplyDetialFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
