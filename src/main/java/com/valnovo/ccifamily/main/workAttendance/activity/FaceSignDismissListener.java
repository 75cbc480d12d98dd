/*
 * Dialog button handler that only dismisses the dialog on click; its activity argument is ignored.
 */
package com.valnovo.ccifamily.main.workAttendance.activity;

import android.content.DialogInterface;

class FaceSignDismissListener implements DialogInterface.OnClickListener {

    FaceSignDismissListener(FaceSignActivity activity){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
