/*
 * Runs when the user confirms the delete-comment dialog. It passes the shared message, and the
 * holder's layout position read at that moment, to the adapter's deleteMessage.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.DialogInterface;

class ConfirmDeleteCommentListener implements DialogInterface.OnClickListener {

    final DeleteCommentClickListener outer;

    ConfirmDeleteCommentListener(DeleteCommentClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.adapter.deleteMessage(outer.message, outer.holder.getLayoutPosition());
    }
}
