/*
 * Runs the deletion once the dialog is confirmed, passing the file and bind-time position held by
 * its DeleteClickListener to the delete method inherited by DatingMineFileAdapter.
 */
package com.valnovo.ccifamily.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.adapter.delete(clickListener.file, clickListener.position);
    }
}
