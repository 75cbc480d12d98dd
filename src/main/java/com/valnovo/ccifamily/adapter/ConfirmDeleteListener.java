package com.valnovo.ccifamily.adapter;

import android.content.DialogInterface;

/**
 * Deletes the file at the position held by the InsTransferDeleteClickListener. The pressed button index is
 * ignored.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final InsTransferDeleteClickListener deleteListener;

    ConfirmDeleteListener(InsTransferDeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InsTransferDeleteClickListener listener = this.deleteListener;
        listener.adapter.delete(listener.fileBean, listener.position);
    }
}
