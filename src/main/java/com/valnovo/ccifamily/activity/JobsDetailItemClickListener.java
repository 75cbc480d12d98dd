/*
 * Opens the follow-up screen for the job shown in the details activity, serialising
 * activity.jobInfo to JSON with fastjson. The target is chosen by job type: "B" opens the inner
 * recruit detail screen and "A" opens the apply screen.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

class JobsDetailItemClickListener implements View.OnClickListener {
    final InReJobsDetailsActivity activity;

    JobsDetailItemClickListener(InReJobsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both branches use request code 2118 and differ only in target class and extra key. Any
        // other job type, including null, does nothing.
        if ("B".equals(activity.jobInfo.getJobType())) {
            // 跳到内部招聘详情页面
            Intent intent = new Intent(activity,
                    InnerRecruitDetailActivity.class);
            intent.putExtra("InReJobsDetailsActivity.InnerJobInfoBean",
                    JSON.toJSONString(activity.jobInfo));
            activity.startActivityForResult(intent, 2118);
        } else if ("A".equals(activity.jobInfo.getJobType())) {
            // 跳到申请职位页面
            Intent intent = new Intent(activity,
                    InReApplyJobActivity.class);
            intent.putExtra("InReJobsDetailsActivity.HrJobInfo",
                    JSON.toJSONString(activity.jobInfo));
            activity.startActivityForResult(intent, 2118);
        }
    }
}
