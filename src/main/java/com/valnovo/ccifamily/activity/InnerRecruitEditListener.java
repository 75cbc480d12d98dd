/*
 * Puts InnerRecruitDetailActivity into edit mode: sets editMode, retitles the first options menu
 * item and redraws the views, then closes the dialog. The options menu must already exist for
 * getItem(0) to work.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class InnerRecruitEditListener implements DialogInterface.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitEditListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.editMode = true;
        this.activity.optionsMenu.getItem(0).setTitle("编辑");
        this.activity.updateViews();
        dialog.dismiss();
    }
}
