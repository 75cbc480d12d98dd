/*
 * Opens the detail screen for a tapped image flow item. The item's tag looks up the
 * ContributeUserInfo that ContributeIndexCallback stored under it, and fastjson serialises that
 * bean. The JSON then goes to ContributeMainTextActivity as the "jsonStr" extra.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.view.ImageFlow;

class ContributeIndexItemClickListener implements ImageFlow.OnItemClickCallback {
    private final ContributeIndexActivity activity;

    ContributeIndexItemClickListener(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(Context context, int location, ImageFlow.ImageFlowItem item) {
        String json = JSON.toJSONString(activity.contributeUserInfoMap.get(item.getTag()));
        Intent intent = new Intent(activity, ContributeMainTextActivity.class);
        intent.putExtra("jsonStr",json);
        activity.startActivity(intent);
    }
}
