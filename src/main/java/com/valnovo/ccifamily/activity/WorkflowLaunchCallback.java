/*
 * After a successful request, opens FragmentWorkflowActivity for result code 67. It passes the
 * recruit's form number, the fixed form code HRM117, the employee serialized to JSON, and the
 * recruit id as a string.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class WorkflowLaunchCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    WorkflowLaunchCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            // The employee object is sent as a fastjson string extra rather than as a parcelable.
            String employeeStr = JSON.toJSONString(activity.employee);

            Intent intent = new Intent(activity, FragmentWorkflowActivity.class);
            intent.putExtra("OrderNo", activity.recruit.getFormNo());
            intent.putExtra("FormNo", "HRM117");
            intent.putExtra("EmployeeStr", employeeStr);
            // A null job recruit id throws here, before the activity is started.
            intent.putExtra("HId", activity.recruit.getJobRecruitId().toString());
            activity.startActivityForResult(intent, 67);
        }
    }
}
