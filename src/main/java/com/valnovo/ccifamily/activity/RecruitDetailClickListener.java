/*
 * Forwards every click on the attached view to InnerRecruitDetailActivity.handleClick, passing the
 * activity.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

class RecruitDetailClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    RecruitDetailClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InnerRecruitDetailActivity.handleClick(this.activity);
    }
}
