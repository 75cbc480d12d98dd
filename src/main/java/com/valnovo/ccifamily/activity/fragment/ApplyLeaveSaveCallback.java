/*
 * Handles the reply to saving a leave application. On success the saved record replaces the
 * fragment's leaveApply. The save button's tag then records whether key fields changed. The form
 * is refreshed, the user is asked whether to submit now, and submit is enabled. On failure a toast
 * appears, save is re-enabled and submit stays disabled. requestJson is only written to the log.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.view.CustomDialog;

import app.common.UiHelper;

class ApplyLeaveSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final JSONObject requestJson;
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveSaveCallback(ApplyLeaveDetailFragmentNew fragment, JSONObject jsonObject) {
        this.fragment = fragment;
        this.requestJson=jsonObject;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            Log.i("qj__3688_保存更新_up", "" + requestJson);
            // The record arrives as a nested object under "leaveApplyB"; it is turned back into a
            // string and parsed again into the bean.
            String json = JSON.parseObject(result).getString("leaveApplyB");
            this.fragment.leaveApply = JSON.parseObject(json, LeaveApplyB.class);
            if (!this.fragment.isFormLocked) {
                // The tag is false only when leave type, reason and agent number all equal the
                // original's, and true if any differs. equals is called on the saved values, so
                // each must be non-null. A locked form leaves the tag untouched.
                if (this.fragment.leaveApply.getLeaveType().equals(this.fragment.originalLeaveApply.getLeaveType()) && this.fragment.leaveApply.getLeaveReason().equals(this.fragment.originalLeaveApply.getLeaveReason()) && this.fragment.leaveApply.getAgentEmpNo().equals(this.fragment.originalLeaveApply.getAgentEmpNo())) {
                    this.fragment.mBaoCun.setTag(false);
                } else {
                    this.fragment.mBaoCun.setTag(true);
                }
            }
            // These three refreshes run before the dialog opens, so the form already shows the
            // saved record when the question appears.
            this.fragment.copyBasicFields();
            this.fragment.showSavedLines();
            this.fragment.bindLeaveDetail();
            // The "是" (yes) choice sits on the negative button and submits the form. "否" on the
            // positive button only closes the dialog.
            new CustomDialog.Builder(fragment.getActivity())
                    .setTitle("提示")
                    .setMessage("       " + "保存成功,是否立即提交签核？")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApplyLeaveSaveCallback.this.fragment.submitLeaveForm();
                            dialog.dismiss();
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create().show();
            // Submit is enabled right away, before the user answers the dialog, so a "否" answer
            // still leaves submitting available later.
            this.fragment.mTiJiao.setEnabled(true);
        } else {
            // On failure submit is disabled and save re-enabled, so the user must save
            // successfully before submitting.
            UiHelper.showFragmentToast(fragment, "保存失败！", Toast.LENGTH_SHORT);
            this.fragment.mBaoCun.setEnabled(true);
            this.fragment.mTiJiao.setEnabled(false);
        }
    }
}
