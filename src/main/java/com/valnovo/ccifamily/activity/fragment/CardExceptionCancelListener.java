/*
 * Handles the cancel button of a dialog in the card-exception fragment: it sets the first
 * options-menu item's title to the cancel text, turns editing back on through the fragment, then
 * closes the dialog.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class CardExceptionCancelListener implements DialogInterface.OnClickListener {
    final CardExceptionApplyBFragment cardExceptionFragment;

    CardExceptionCancelListener(CardExceptionApplyBFragment cardExceptionFragment) {
        this.cardExceptionFragment = cardExceptionFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cardExceptionFragment.optionsMenu.getItem(0).setTitle("取消");
        cardExceptionFragment.enableEditing();
        dialog.dismiss();
    }
}
