/*
 * Opens the notice detail for the entry at index 3 of the fragment's notices list when the view is
 * clicked, and does nothing while that list or entry is null.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class AffairsNoticeClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    AffairsNoticeClickListener(AffairsAndResFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        if (fragment.notices == null || fragment.notices.get(3) == null) return;
        AffairsAndResFragment.startNoticeDetail(fragment, fragment.notices.get(3));
    }
}
