/*
 * Dialog button handler that closes the dialog, sets RESULT_OK on the fragment's activity and
 * finishes it, so the activity that started it receives RESULT_OK.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

class PersonTelephoneDismissListener implements DialogInterface.OnClickListener {
    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneDismissListener(PersonTelephoneInfosDetailToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
