/*
 * Closes its dialog when the button is pressed; the NoticeDetailFragments argument is accepted but
 * not stored.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

class NoticeDetailDismissListener implements DialogInterface.OnClickListener {
    NoticeDetailDismissListener(NoticeDetailFragments fragments) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
