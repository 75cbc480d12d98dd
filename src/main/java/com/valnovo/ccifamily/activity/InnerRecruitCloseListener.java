/*
 * Dialog button listener that only dismisses its dialog; the activity passed in is not kept.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;

class InnerRecruitCloseListener implements DialogInterface.OnClickListener {
    InnerRecruitCloseListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
