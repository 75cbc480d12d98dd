/*
 * Handles the delete button on one DatingMineFileAdapter row. It keeps the adapter, the file and
 * the position captured at bind time. A click shows a confirmation dialog: the button in the
 * negative slot, carrying the confirm label, hands off to DeleteConfirmListener, while the other
 * button only dismisses the dialog.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

class DeleteClickListener implements View.OnClickListener {

    final DatingMineFileAdapter adapter;
    final FileBean file;
    /**
     * The position is fixed when the row is bound and is not refreshed if rows move before the
     * click.
     */
    final int position;

    DeleteClickListener(DatingMineFileAdapter adapter, FileBean file, int pos) {
        this.adapter = adapter;
        this.file = file;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(v.getContext())
                .setMessage("是否刪除附件?")
                .setNegativeButton("確定", new DeleteConfirmListener(this))
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
