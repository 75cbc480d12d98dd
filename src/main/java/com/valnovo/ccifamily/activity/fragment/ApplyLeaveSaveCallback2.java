/*
 * Handles the server reply to saving a leave application in ApplyLeaveDetailFragment. On success
 * it reads the leaveApplyB object from the response, stores it on the fragment, refills the form
 * and marks the fragment unchanged. On failure it marks the fragment as changed. Both of those
 * branches show a toast and re-enable the save button.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;

class ApplyLeaveSaveCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveSaveCallback2(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSON leaveJson = JSON.parseObject(response).getJSONObject("leaveApplyB");
            // If a successful reply has no leaveApplyB object, no fragment field is touched and no
            // toast appears.
            if (leaveJson != null) {
                String leaveText = JSON.parseObject(response).getString("leaveApplyB");
                this.fragment.leaveApply = JSON.parseObject(leaveText, LeaveApplyB.class);
                this.fragment.fillFormFromLeave();
                Toast.makeText(this.fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                this.fragment.unchanged = true;
                this.fragment.saveButton.setEnabled(true);
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
            this.fragment.unchanged = false;
            this.fragment.saveButton.setEnabled(true);
        }

    }
}
