/*
 * Click handler that starts InReMattersActivity from the recruit detail screen. The Intent carries
 * two fixed string extras, "flag" and "MainActivity.pos", and plain startActivity is used, so no
 * result comes back.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

class InnerRecruitMattersClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitMattersClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, InReMattersActivity.class);
        it.putExtra("flag", "InReApplyJobActivity");
        it.putExtra("MainActivity.pos", "招募");
        activity.startActivity(it);
    }
}
