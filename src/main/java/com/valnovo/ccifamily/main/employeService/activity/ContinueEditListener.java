/*
 * Dialog button handler that puts the contribute form back into edit mode: it sets the fragment's
 * edit menu title back to "取消", turns editing on again and closes the dialog.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.content.DialogInterface;

class ContinueEditListener implements DialogInterface.OnClickListener{
    final IwantContributeActivity activity;

    ContinueEditListener(IwantContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fragment.getEditMenuItem().setTitle("取消");
        activity.fragment.enableEditing();
        dialog.dismiss();
    }
}
