/*
 * Retitles the first options menu item, refreshes the views, dismisses the dialog and finishes
 * InnerRecruitDetailActivity; unlike the edit listener it leaves editMode as it is.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class InnerRecruitFinishListener implements DialogInterface.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitFinishListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.optionsMenu.getItem(0).setTitle("编辑");
        this.activity.updateViews();
        dialog.dismiss();
        this.activity.finish();
    }
}
