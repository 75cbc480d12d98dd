/*
 * Dialog button listener that only closes its dialog; the constructor keeps nothing from its
 * argument.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(DetailFragment detailFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
