/*
 * Click handler that opens the detail of the first notice held by AffairsAndResFragment, and does
 * nothing while that notice list is null or empty.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

/**
 * Opens the first notice of AffairsAndResFragment.
 */
class AffairsAndResClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    AffairsAndResClickListener(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.notices != null && fragment.notices.size() > 0) {
            AffairsAndResFragment.startNoticeDetail(fragment, fragment.notices.get(0));
        }
    }
}
