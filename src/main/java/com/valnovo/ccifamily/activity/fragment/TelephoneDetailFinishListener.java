/*
 * On its dialog button, closes the dialog, sets the hosting activity's result to RESULT_OK and
 * finishes that activity, so the caller is told the detail screen completed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

class TelephoneDetailFinishListener implements DialogInterface.OnClickListener {
    final PersonTelephoneInfosDetailFragment fragment;

    TelephoneDetailFinishListener(PersonTelephoneInfosDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.fragment.getActivity().finish();
    }
}
