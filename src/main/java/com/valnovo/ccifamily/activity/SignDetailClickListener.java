/*
 * Click handler on the sign detail screen. With non-empty extraHtml it goes straight to
 * SignDetailActivity.confirmApprove. Otherwise it opens UploadSignNameActivity with type
 * "workFlowSign" to collect a signature first.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.pubModel.activity.UploadSignNameActivity;

class SignDetailClickListener implements View.OnClickListener {
    final SignDetailActivity activity;

    SignDetailClickListener(SignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.extraHtml != null && !"".equals(activity.extraHtml)) {
            SignDetailActivity.confirmApprove(activity);
            return;
        }

        Intent it = new Intent(activity, UploadSignNameActivity.class);
        it.putExtra("type", "workFlowSign");
        // Request code 12345 lets the activity's result handling tell this path apart from the
        // 12346 one started by the second-sign listener.
        activity.startActivityForResult(it, 12345);
    }
}
