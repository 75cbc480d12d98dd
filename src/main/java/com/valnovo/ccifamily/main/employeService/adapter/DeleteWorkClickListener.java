/*
 * Handles the delete button on an owner's row in ContributeMineAdapter. It opens a confirmation
 * dialog whose confirm button runs ConfirmDeleteWorkListener with this listener's adapter and
 * info.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

class DeleteWorkClickListener implements View.OnClickListener {

    final ContributeMineAdapter adapter;
    final ContributeUserInfo info;
    final int position;

    DeleteWorkClickListener(ContributeMineAdapter adapter, ContributeUserInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the adapter's context, which is the activity given to
        // ContributeMineAdapter. Cancel only closes it.
        new AlertDialog.Builder(adapter.getContext()).setTitle("您确定删除此作品吗？")
                .setPositiveButton("确定", new ConfirmDeleteWorkListener(this))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
