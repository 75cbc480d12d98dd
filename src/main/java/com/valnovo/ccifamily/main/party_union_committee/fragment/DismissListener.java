/*
 * Dialog button listener that closes the dialog whichever button was pressed. It keeps no state.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    DismissListener(ComplainDetailFragment frag) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
