/*
 * Dialog click listener that resets the card-exception form through the fragment's static
 * resetForm and then closes the dialog, whichever button it is attached to.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class CardExceptionConfirmListener implements DialogInterface.OnClickListener {
    final CardExceptionApplyBFragment fragment;

    CardExceptionConfirmListener(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CardExceptionApplyBFragment.resetForm(this.fragment);
        dialog.dismiss();
    }
}
