/*
 * Opens a detail screen for a tapped row of the recommend list and passes that row as JSON.
 * activity.isRecommend decides which list and which screen are used.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

class RecommendItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final InReMyRecommendActivity activity;

    RecommendItemClickListener(InReMyRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        try {
            // When isRecommend is true the row comes from recommendList and opens the apply
            // screen; otherwise it comes from recruitList and opens the inner recruit detail
            // screen. Both use request code 2116.
            if (activity.isRecommend) {
                //打开申请职位页面
                Intent intent = new Intent(activity, InReApplyJobActivity.class);
                intent.putExtra("InReApplyJobActivity.beanStr", JSON.toJSONString(activity.recommendList.get(i)));
                activity.startActivityForResult(intent, 2116);
            } else {
                Intent intent = new Intent(activity, InnerRecruitDetailActivity.class);
                intent.putExtra("InReJobsDetailsActivity.InnerJobInfoBean", JSON.toJSONString(activity.recruitList.get(i)));
                activity.startActivityForResult(intent, 2116);
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据下标异常，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
        }

    }
}
