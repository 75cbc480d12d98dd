/*
 * Applies the attachment rules from the reply to the job application form. The affixDemand text of
 * "fromAffixDemand" goes into mReiRemarkTxt, and its maxAffixAmount sets the maximum count of the
 * FileAdapter on mReiUploadImage.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.FromAffixDemand;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.gson.Gson;

import app.common.UiHelper;

class ReApplyAffixDemandCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    ReApplyAffixDemandCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(result);
            // fastjson only locates the object. The Gson built by UiHelper with this date pattern
            // maps it to FromAffixDemand.
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            com.alibaba.fastjson.JSON demand = jobj.getJSONObject("fromAffixDemand");

            // A missing object, or a failed request, leaves both the text and the adapter's limit
            // unchanged.
            if (demand != null) {
                FromAffixDemand fromAffixDemand = gson.fromJson(demand.toJSONString(), FromAffixDemand.class);
                // Without an affixDemand, this fixed placeholder text is shown instead.
                String txt = "暂无数据";
                if (fromAffixDemand.getAffixDemand() != null) {
                    txt = fromAffixDemand.getAffixDemand().toString();
                }

                // A null maxAffixAmount gives a maximum of 0; otherwise the value goes through
                // intValue, so a value such as 3 becomes 3. The cast below requires
                // mReiUploadImage's adapter to be a FileAdapter.
                int maxPic = 0;
                if (fromAffixDemand.getMaxAffixAmount() != null) {
                    maxPic = fromAffixDemand.getMaxAffixAmount().intValue();
                }

                ((FileAdapter) activity.mReiUploadImage.getAdapter()).setMaxCount(maxPic);
                activity.mReiRemarkTxt.setText(txt);
            }
        }
    }
}
