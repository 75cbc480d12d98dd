/*
 * Handles a pick in a list-style AlertDialog by reading the chosen label from the dialog's list
 * adapter, closing the dialog, and writing the label into the fragment's currentBankNameInput
 * field.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

class CardApplyTypeDialogClickListener implements DialogInterface.OnClickListener{
    final CardApplyDetailFragment fragment;

    CardApplyTypeDialogClickListener(CardApplyDetailFragment f){
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //获取listview中的内容
        ListView lv = ((AlertDialog) dialog).getListView();
        //获取listview的适配器。是系统将所有内容转换存放到该适配器对象中的，用来暂存数据
        ListAdapter adapter = lv.getAdapter();
        //从适配器中提取要点击项的内容
        String selectItem = (String) adapter.getItem(which);
        //简单地关闭对话框
        dialog.dismiss();
        // The label comes from a String cast of the adapter item, so the dialog must be built from
        // String items or that cast fails before this line.
        fragment.currentBankNameInput.setText(selectItem);
    }
}
