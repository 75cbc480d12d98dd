/*
 * Dialog button handler that dismisses the dialog, then sets RESULT_OK on the fragment's activity
 * and finishes it. which is ignored, so every button this handler is bound to behaves the same.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

class TelephoneInfoDismissListener implements DialogInterface.OnClickListener {

    final PersonalTelephoneInfosFragment fragment;

    TelephoneInfoDismissListener(final PersonalTelephoneInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();// 关闭对话框
        // The result is set before finish so it is delivered to the caller.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
