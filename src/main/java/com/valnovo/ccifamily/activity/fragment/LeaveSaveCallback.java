/*
 * Handles the reply to saving a leave application draft in ApplyLeaveDetailFragment. On success it
 * parses the returned leave into the fragment, refills the form, and records the form number, head
 * id and detail id. It then turns save off and submit on. On failure it keeps save on and submit
 * off, and marks the form as changed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;

class LeaveSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    LeaveSaveCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            Log.i("save--1", "--4--result" + result);
            // The saved leave sits under the "leaveApplyB" key. It is read out as a string and
            // parsed a second time into LeaveApplyB.
            JSONObject jsonObject = JSON.parseObject(result);
            String jsonStr = jsonObject.getString("leaveApplyB");
            fragment.leaveApply = JSON.parseObject(jsonStr, LeaveApplyB.class);
            fragment.fillFormFromLeave();
            // These ids are read from the parsed leave, so they must be taken after leaveApply is
            // replaced.
            fragment.leaveFormNo = fragment.leaveApply.getLeaveFormNo();
            fragment.headId = fragment.leaveApply.getLeaveApplyHId();
            fragment.detailId = fragment.leaveApply.getLeaveApplyBId();
            Toast.makeText(fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
            fragment.saveButton.setEnabled(false);
            fragment.submitButton.setEnabled(true);
            fragment.unchanged = true;
            fragment.draftLoaded = true;
        } else {
            Toast.makeText(fragment.getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
            fragment.unchanged = false;
            fragment.saveButton.setEnabled(true);
            fragment.submitButton.setEnabled(false);
        }
    }
}
