/*
 * Handles the reply to saving a contribution. When the reply carries a "contributeUserInfo"
 * object, it re-enables submit and puts the fragment's current contributeUserInfo as JSON under
 * "jsonStr" in the activity's own intent. It sets that intent as an OK result so the caller can
 * refresh, and a snackbar reports success. A failed reply shows a failure snackbar instead.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.android.material.snackbar.Snackbar;

class SaveResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributePublishFragment fragment;

    SaveResultCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject json = jsonObject.getJSONObject("contributeUserInfo");
            // A successful reply without that object shows nothing and leaves the submit button as
            // it was.
            if (json != null) {
                fragment.mSubmitBtn.setEnabled(true);
                Intent refreshIntent = fragment.getActivity().getIntent();
                refreshIntent.putExtra("jsonStr", JSON.toJSONString(fragment.contributeUserInfo));
                fragment.getActivity().setResult(Activity.RESULT_OK, refreshIntent);
                Snackbar.make(fragment.getContentView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(fragment.getContentView(), "保存失败！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
