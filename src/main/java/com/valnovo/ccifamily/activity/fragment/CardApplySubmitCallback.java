package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * On a successful submit, sets status "3" on both the fragment and the card record, updates the
 * buttons and closes the activity.
 */
class CardApplySubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplySubmitCallback(CardApplyDetailFragment cardApplyDetailFragment) {
        this.fragment = cardApplyDetailFragment;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        if (isOk) {
            this.fragment.applyStatus = "3";
            this.fragment.statusText.setText(CommonUtil.applyStatusName(this.fragment.applyStatus));
            this.fragment.debitCardApply.setDebitCardApplyStatus("3");
            CardApplyDetailFragment.updateButtonStates(this.fragment);
            Toast.makeText(this.fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.getActivity().finish();
            // Runs after finish(), which only schedules closing, so the fragment is still
            // reachable here.
            this.fragment.pendingFlag = true;
        }
    }
}
