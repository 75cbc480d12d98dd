/*
 * Dialog button handler that clears the contribute form through the activity's fragment and closes
 * the dialog, leaving the activity open.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.content.DialogInterface;

class DiscardEditListener implements DialogInterface.OnClickListener{
    final IwantContributeActivity activity;

    DiscardEditListener(IwantContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fragment.resetForm();
        dialog.dismiss();
    }
}
