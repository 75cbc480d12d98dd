/*
 * Closes the dialog whose button was clicked; the fragment given to the constructor is neither
 * stored nor used.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class DatingMsgDismissListener implements DialogInterface.OnClickListener {
    DatingMsgDismissListener(DatingMsgNoticeListFragments datingMsgNoticeListFragments) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
