/*
 * Asks for confirmation before a comment is deleted. A click opens a dialog: its confirm button
 * runs ConfirmDeleteCommentListener, which reads the fields kept here, and its cancel button only
 * closes the dialog.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;

class DeleteCommentClickListener implements View.OnClickListener {

    final ContributeSecondCommentAdapter adapter;
    final ContMessage message;
    /**
     * The holder is kept rather than a position, so the confirm handler reads the row's layout
     * position at the moment the user confirms.
     */
    final BaseViewHolder holder;

    DeleteCommentClickListener(ContributeSecondCommentAdapter adapter, ContMessage message, BaseViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setTitle("您确定删除此评论吗？")
                .setPositiveButton(
                        "确定", new ConfirmDeleteCommentListener(this))
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }
}
