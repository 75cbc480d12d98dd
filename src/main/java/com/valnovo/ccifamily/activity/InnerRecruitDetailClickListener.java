/*
 * Forwards each click to the static InnerRecruitDetailActivity.handleDetailClick with the activity
 * stored at construction; the clicked view is ignored.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

class InnerRecruitDetailClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitDetailClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InnerRecruitDetailActivity.handleDetailClick(activity);
    }
}
