/*
 * After a successful submit, this marks the fragment's roomApplyInfo with state "S" and shows
 * "审核中" in mStatus. It then shows a success toast, sets RESULT_OK and finishes the activity, and
 * disables the save and submit buttons. A failed submit changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SubmitSuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final WomenPartyDetailFragment fragment;

    SubmitSuccessCallback(final WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.roomApplyInfo.setState("S");
            fragment.mStatus.setText("审核中");
            Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
            // The result is set before finish so the caller receives RESULT_OK.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            // finish() only schedules the close, so these calls still reach the live buttons.
            fragment.mBaoCun.setEnabled(false);
            fragment.mTiJiao.setEnabled(false);
        }
    }
}
