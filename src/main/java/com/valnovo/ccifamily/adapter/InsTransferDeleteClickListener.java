/*
 * Asks for confirmation before deleting one attachment, bound to its file and row position. A tap
 * opens a dialog whose negative button hands this listener, with its fields, to
 * ConfirmDeleteListener.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

class InsTransferDeleteClickListener implements View.OnClickListener {
    final InsTransferFileAdapter adapter;
    final FileBean fileBean;
    final int position;

    InsTransferDeleteClickListener(InsTransferFileAdapter adapter, FileBean fileBean, int position) {
        this.adapter = adapter;
        this.fileBean = fileBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The negative button carries the confirm label; the positive button, labelled cancel,
        // only dismisses.
        new AlertDialog.Builder(this.adapter.mContext).setMessage("是否删除附件?").setNegativeButton("确定", new ConfirmDeleteListener(this)).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
