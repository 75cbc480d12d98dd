/*
 * Reads the fromAffixDemand object from a successful reply and applies its maximum attachment
 * count to the adapter of the image upload view. A failed reply, or one without that object,
 * leaves the adapter untouched.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.FromAffixDemand;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.gson.Gson;

import app.common.UiHelper;

class InnerRecruitAffixCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    InnerRecruitAffixCallback(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject fromAffixDemandObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON json = fromAffixDemandObject.getJSONObject("fromAffixDemand");
            if (json != null) {
                // The fastjson object is written back to text so Gson, built with the date
                // pattern, can map it onto FromAffixDemand.
                FromAffixDemand demand = gson.fromJson(json.toJSONString(), FromAffixDemand.class);
                if (demand.getAffixDemand() != null) {
                    demand.getAffixDemand().toString();
                }
                // A missing maxAffixAmount becomes 0. For example, null gives setMaxCount(0) and 3
                // gives setMaxCount(3). The cast below requires the upload view's adapter to be a
                // FileAdapter.
                int maxAffixCount = demand.getMaxAffixAmount() != null ? demand.getMaxAffixAmount().intValue() : 0;
                ((FileAdapter) activity.mUploadImage.getAdapter()).setMaxCount(maxAffixCount);
            }
        }
    }
}
