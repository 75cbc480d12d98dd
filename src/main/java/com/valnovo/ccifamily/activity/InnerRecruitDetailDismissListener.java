/*
 * Dismisses the clicked dialog and does nothing else; the constructor argument is ignored.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class InnerRecruitDetailDismissListener implements DialogInterface.OnClickListener {
    InnerRecruitDetailDismissListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
