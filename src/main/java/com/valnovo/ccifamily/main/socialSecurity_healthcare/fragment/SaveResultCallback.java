/*
 * Handles the save reply for the reimbursement archive. Success stores the returned insSetlReport
 * on the fragment, sets the activity result to OK, disables saving, enables submitting and refills
 * the form. Failure re-enables saving and disables submitting.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.InsSetlReport;

class SaveResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    SaveResultCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            JSONObject jobj = JSON.parseObject(result);
            JSONObject irObj = jobj.getJSONObject("insSetlReport");

            // Serializing and parsing again binds the JSON object to InsSetlReport.
            fragment.reimburseReport = JSON.parseObject(JSON.toJSONString(irObj), InsSetlReport.class);

            Activity activity = fragment.getActivity();
            // The report is kept even when the fragment is detached, but the result, toast and
            // button changes are then skipped.
            if (activity == null) {
                return;
            }
            activity.setResult(Activity.RESULT_OK);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            fragment.mSaveBtn.setEnabled(false);
            fragment.mReiSubmitBtn.setEnabled(true);
            fragment.populateForm();
        } else if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            fragment.mSaveBtn.setEnabled(true);
            fragment.mReiSubmitBtn.setEnabled(false);
        }
    }
}
