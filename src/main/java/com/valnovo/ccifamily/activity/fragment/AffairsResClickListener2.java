/*
 * Click handler that opens the detail view for the notice at index 2 of an AffairsAndResFragment,
 * and does nothing while the notice list or that slot is null.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class AffairsResClickListener2 implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    AffairsResClickListener2(AffairsAndResFragment affairsAndResFragment) {
        this.fragment = affairsAndResFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.notices != null && this.fragment.notices.get(2) != null)
            AffairsAndResFragment.startNoticeDetail(this.fragment, this.fragment.notices.get(2));
    }
}
