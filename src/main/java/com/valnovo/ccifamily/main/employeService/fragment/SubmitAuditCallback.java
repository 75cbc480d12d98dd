/*
 * Handles the reply to submitting a contribution for audit. On success the fragment's record is
 * marked with status "S" and an in-review description, returned as JSON under "jsonStr" in an OK
 * result, and the activity closes.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class SubmitAuditCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributePublishFragment fragment;

    SubmitAuditCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Intent refreshIntent = fragment.getActivity().getIntent();
            fragment.contributeUserInfo.setStatus("S");
            fragment.contributeUserInfo.setStatusDesc("审核中");
            refreshIntent.putExtra("jsonStr", JSON.toJSONString(fragment.contributeUserInfo));
            fragment.getActivity().setResult(Activity.RESULT_OK, refreshIntent);
            fragment.getActivity().finish();
        }

        // This runs on success and failure alike, so a failed submit can be tried again.
        fragment.mSubmitBtn.setEnabled(true);
    }
}
