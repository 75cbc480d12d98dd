/*
 * After a successful submit, marks the fragment's contributeUserInfo with status S and description
 * 审核中. It then puts that object as JSON under jsonStr in the activity's own intent, sets RESULT_OK
 * and finishes the activity. A failed submit does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ContributeSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment fragment;

    ContributeSubmitCallback(IWantContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean completed, String message, HttpJsonAsyncOptions options) {
        if (completed) {
            fragment.contributeUserInfo.setStatus("S");
            fragment.contributeUserInfo.setStatusDesc("审核中");
            Intent intent = fragment.getActivity().getIntent();
            intent.putExtra("jsonStr", JSON.toJSONString(fragment.contributeUserInfo));
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
