/*
 * Handles the reply to the contribute list request for ContributeIndexActivity. On success it
 * clears the activity's server error flag and, when the reply holds "contributeInfoList", replaces
 * the activity's list with parsed ContributeInfo beans. On failure it sets the flag and leaves the
 * list as it was.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;

class ContributeListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{

    private final ContributeIndexActivity activity;

    ContributeListCallback(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            ContributeIndexActivity.setiServerError(activity, false);
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray contributeInfoList = jsonObject.getJSONArray("contributeInfoList");
            if(contributeInfoList != null) {
                activity.contributeInfoList = JSON.parseArray(JSON.toJSONString(contributeInfoList), ContributeInfo.class);
                // The adapter receives the list just stored on the activity, so the rows and
                // ContributeThemeClickListener, which indexes that list by position, read the same
                // data.
                activity.adapter.setNewData(activity.contributeInfoList);
            }
        } else {
            ContributeIndexActivity.setiServerError(activity, true);
        }
    }
}
