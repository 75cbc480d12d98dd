/*
 * Opens FragmentWorkflowActivity for the current recruit. It passes the form number as OrderNo,
 * the fixed code HRM117 as FormNo, the employee as fastjson text, the recruit id as HId and the
 * recruit's status.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

class InnerRecruitWorkflowClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitWorkflowClickListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    @Override
    public void onClick(View v) {
        String empStr = JSON.toJSONString(activity.employee);
        Intent intent = new Intent(activity, FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", activity.recruit.getFormNo());
        intent.putExtra("FormNo", "HRM117");
        intent.putExtra("EmployeeStr", empStr);
        // A null jobRecruitId throws here, before the activity is started.
        intent.putExtra("HId", activity.recruit.getJobRecruitId().toString());
        intent.putExtra("status", activity.recruit.getStatus());
        activity.startActivity(intent);
    }
}
