/*
 * Handles the reply to saving a leave application. On success it parses the saved record from the
 * response and writes it into the fragment. It then refreshes the fragment's fields, lines and
 * detail view, and asks whether to submit for sign-off at once. On failure it shows a toast and
 * lets the user save again, but not submit.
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

class LeaveApplySaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew applyLeaveFragment;
    final JSONObject leaveJson;

    LeaveApplySaveCallback(ApplyLeaveDetailFragmentNew applyLeaveFragment, JSONObject leaveJson) {
        this.applyLeaveFragment = applyLeaveFragment;
        this.leaveJson = leaveJson;
    }

    @Override
    public void callback(boolean result, String resultContent, HttpJsonAsyncOptions options) {
        if (result) {
            Log.i("qj----detail_baocun-r", resultContent);
            Log.i("qj__保存obj", "" + leaveJson);
            Log.i("qj__保存result", "" + resultContent);
            // The response is a JSON object whose "leaveApplyB" member is a nested JSON string,
            // parsed a second time into LeaveApplyB.
            JSONObject json = JSON.parseObject(resultContent);
            String leaveApplyB = json.getString("leaveApplyB");

            // leaveApply must be set before the three fragment calls below, because they rebuild
            // the screen from it.
            applyLeaveFragment.leaveApply = JSON.parseObject(leaveApplyB, LeaveApplyB.class);
            applyLeaveFragment.copyBasicFields();
            applyLeaveFragment.showSavedLines();
            applyLeaveFragment.bindLeaveDetail();

            CustomDialog customDialog = new CustomDialog.Builder(applyLeaveFragment.getActivity())
                    .setTitle("提示")
                    .setMessage("       保存成功,是否立即提交签核？")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyLeaveFragment.submitLeaveForm();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            customDialog.show();
            // These run right after show() without waiting for a choice: the detail counts as
            // loaded, the save button's tag is reset to FALSE and submit is enabled.
            applyLeaveFragment.detailLoaded = true;
            applyLeaveFragment.mBaoCun.setTag(Boolean.FALSE);
            applyLeaveFragment.mTiJiao.setEnabled(true);
        } else {
            // On failure save is enabled again and submit stays disabled, so a record that was not
            // saved cannot be submitted.
            UiHelper.showFragmentToast(applyLeaveFragment, "保存失败！", Toast.LENGTH_SHORT);
            applyLeaveFragment.mBaoCun.setEnabled(true);
            applyLeaveFragment.mTiJiao.setEnabled(false);
        }
    }
}
