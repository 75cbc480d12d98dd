package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class AffairsClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    AffairsClickListener(AffairsAndResFragment affairsAndResFragment) {
        this.fragment = affairsAndResFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the second notice (index 1). notices must already hold at least two entries for
        // get(1).
        if (!(this.fragment.notices == null || this.fragment.notices.get(1) == null)) {
            AffairsAndResFragment.startNoticeDetail(this.fragment, this.fragment.notices.get(1));
        }
    }
}
