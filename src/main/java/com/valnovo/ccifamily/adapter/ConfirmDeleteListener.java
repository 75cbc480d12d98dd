package com.valnovo.ccifamily.adapter;

import android.content.DialogInterface;

/**
 * Deletes the file at the position held by the DeleteClickListener. The pressed button index is
 * ignored.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        DeleteClickListener listener = this.deleteListener;
        listener.adapter.delete(listener.fileBean, listener.position);
    }
}
