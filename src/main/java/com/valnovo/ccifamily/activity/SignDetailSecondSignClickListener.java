/*
 * Counterpart of the first sign listener on the same screen. With non-empty extraHtml it calls
 * SignDetailActivity.confirmReject. Otherwise it opens UploadSignNameActivity with type
 * "workFlowSign".
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.pubModel.activity.UploadSignNameActivity;

class SignDetailSecondSignClickListener implements View.OnClickListener {
    final SignDetailActivity activity;

    SignDetailSecondSignClickListener(SignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.extraHtml != null && !"".equals(activity.extraHtml)) {
            SignDetailActivity.confirmReject(activity);
            return;
        }

        Intent it = new Intent(activity, UploadSignNameActivity.class);
        it.putExtra("type", "workFlowSign");
        // Request code 12346 separates this signature result from the 12345 one when the result
        // comes back.
        activity.startActivityForResult(it, 12346);
    }
}
