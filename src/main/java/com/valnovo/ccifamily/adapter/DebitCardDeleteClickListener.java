/*
 * Delete button of a debit-card apply row. It asks for confirmation and keeps the adapter and the
 * row's apply for DebitCardConfirmDeleteListener, which sends the request.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.bean.DebitCardApplyB;

class DebitCardDeleteClickListener implements View.OnClickListener {
    final DebitCardApplyAdapter adapter;
    final DebitCardApplyB apply;

    DebitCardDeleteClickListener(DebitCardApplyAdapter adapter, DebitCardApplyB apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        // 确定 sits in the negative slot and 取消 in the positive one, so the labels rather than the
        // slots tell which button deletes.
        builder.setMessage("是否删除记录?")
                .setNegativeButton("确定", new DebitCardConfirmDeleteListener(this))
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, and no request is sent.
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
