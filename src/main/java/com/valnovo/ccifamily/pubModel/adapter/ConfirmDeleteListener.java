/*
 * Confirm button handler for the delete dialog that DeleteClickListener shows; on click it passes
 * that listener's stored item and position to the adapter's delete method.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteClickListener.adapter.delete(deleteClickListener.item, deleteClickListener.position);
    }
}
