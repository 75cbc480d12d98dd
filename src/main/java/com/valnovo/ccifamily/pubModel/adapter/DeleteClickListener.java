/*
 * Click handler for a file row's delete icon: it keeps the adapter, the bound item and its data
 * index, and shows a confirmation dialog whose cancel button only dismisses it and whose confirm
 * button hands this object to ConfirmDeleteListener.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

class DeleteClickListener implements View.OnClickListener {
    final FileAdapter adapter;
    final FileBean item;
    /**
     * Index into the adapter's data list, captured when the row was bound, with header rows
     * already subtracted.
     */
    final int position;

    DeleteClickListener(FileAdapter adapter, FileBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.mContext)
                .setMessage("是否删除附件?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new ConfirmDeleteListener(this)).create().show();
    }
}
