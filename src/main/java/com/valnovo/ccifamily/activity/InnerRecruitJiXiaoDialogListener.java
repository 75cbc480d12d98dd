/*
 * On click, shows a list dialog built from the activity's typeValues. Picking an entry dismisses
 * the dialog, writes the text into mJiXiao and re-runs the form check.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class InnerRecruitJiXiaoDialogListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitJiXiaoDialogListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder jiXiaoDialogBuilder = new AlertDialog.Builder(activity);
        jiXiaoDialogBuilder.setItems(activity.typeValues.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is read back from the dialog's own list adapter at position which, so
                // it follows the order of typeValues.
                String string = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                dialog.dismiss();
                activity.mJiXiao.setText(string);
                // checkForm runs after setText so the check sees the newly chosen value.
                activity.checkForm();
            }
        });
        jiXiaoDialogBuilder.create().show();
    }
}
