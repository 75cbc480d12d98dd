/*
 * Asks for confirmation in a CustomDialog when the delete button on an aid application row is
 * tapped. Choosing 否 only closes the dialog. Choosing 是 disables the row's button, asks the
 * adapter to delete the application by its type and id at the row's data position, and then closes
 * the dialog.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.bean.SuccourApply;
import com.valnovo.ccifamily.view.CustomDialog;

/**
 * 删除点击事件监听器
 */
class DifficultHelpDeleteClickListener implements View.OnClickListener {
    final DifficultHelpAllFragment.DifficultHelpAdapter adapter;
    final BaseViewHolder holder;
    final TextView textView;
    final SuccourApply apply;

    DifficultHelpDeleteClickListener(DifficultHelpAllFragment.DifficultHelpAdapter adapter, BaseViewHolder holder, TextView textView, SuccourApply apply) {
        this.adapter = adapter;
        this.holder = holder;
        this.textView = textView;
        this.apply = apply;
    }

    @Override
    public void onClick(View view) {
        new CustomDialog.Builder(adapter.fragment.getActivity()).setTitle("溫馨提示").setMessage("               您確定要刪除嗎？").setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The layout position counts header views, so the headers are subtracted to get
                // the data index; with one header, the row at layout position 3 is item 2.
                int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                // The button is disabled before the delete starts, so further taps on it do
                // nothing; the same TextView is passed to deleteApply.
                textView.setEnabled(false);
                adapter.deleteApply(apply.getSuccourType(), apply.getSuccourApplyId(),
                        position, textView);
                dialog.dismiss();
            }
        }).create().show();
    }
}
