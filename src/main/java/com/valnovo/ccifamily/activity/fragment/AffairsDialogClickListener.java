/*
 * Handles a view click by showing the fragment's areaDialog, read at click time; while that field
 * is null the click does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class AffairsDialogClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    AffairsDialogClickListener(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.areaDialog != null) {
            this.fragment.areaDialog.show();
        }
    }
}
