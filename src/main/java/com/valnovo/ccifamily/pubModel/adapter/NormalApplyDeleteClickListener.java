/*
 * Delete button of a NormalApplyListAdapter row. It asks the user to confirm, and only on 确定
 * passes the row's map and its position to adapter.deleteItem. 取消 just closes the dialog.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

class NormalApplyDeleteClickListener implements View.OnClickListener {
    private final NormalApplyListAdapter adapter;
    private final HashMap item;
    private final BaseViewHolder holder;

    NormalApplyDeleteClickListener(NormalApplyListAdapter adapter, HashMap hashObject, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = hashObject;
        this.holder = helper;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.mContext)
                .setTitle("您确定删除此申请单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The position is read when the user confirms, not when the listener was
                        // made, so it still matches the row's place after earlier rows were added
                        // or removed.
                        adapter.deleteItem(item, holder.getLayoutPosition());

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .show();
    }
}
