/*
 * Dialog button handler that empties the archive fragment's report-type field, whichever button it
 * is attached to.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class ClearReportTypeListener implements DialogInterface.OnClickListener {

    ClearReportTypeListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.mReiReportTypes.setText("");
    }
}
