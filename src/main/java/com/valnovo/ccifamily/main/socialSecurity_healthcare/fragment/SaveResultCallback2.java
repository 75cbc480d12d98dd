/*
 * Handles the reply to a save of the transfer form. On success the fragment's record comes from
 * the reply's insTransfer object, the save and submit buttons swap state, and the form is rebound.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsTransfer;

/**
 * On success this replaces the transfer form with the server's copy, reports RESULT_OK, and moves
 * the user from save to submit.
 */
class SaveResultCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    SaveResultCallback2(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    final InsuranceTransferFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            JSONObject jobj = JSON.parseObject(result);
            JSONObject itObj = jobj.getJSONObject("insTransfer");

            // Set before the activity check below, so the fragment holds the server's copy even if
            // it has detached.
            fragment.insTransfer = JSON.parseObject(JSON.toJSONString(itObj), InsTransfer.class);

            Activity activity = fragment.getActivity();
            // The reply can arrive after the fragment leaves its activity. Returning here avoids
            // touching a missing activity.
            if (activity == null) {
                return;
            }
            activity.setResult(Activity.RESULT_OK);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            // The buttons enforce save-then-submit: submit is allowed only after a successful
            // save.
            fragment.mSaveBtn.setEnabled(false);
            fragment.mSubmitBtn.setEnabled(true);
            fragment.bindInsTransfer();
        } else if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            // After a failure save stays available for a retry and submit stays off.
            fragment.mSaveBtn.setEnabled(true);
            fragment.mSubmitBtn.setEnabled(false);
        }
    }
}
