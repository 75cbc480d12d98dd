/*
 * Handles the area list reply for the women's record detail form. A non-empty "areas" array is
 * parsed into the fragment's areaList, and then showAreaLoftFloorDialog is called. If a record is
 * loaded, the form is filled, and the progress view is shown only when editing is locked and a
 * workflow is needed. A failed request or an empty array does nothing, and a null applyBean skips
 * filling.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.Area;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class WomenAreaCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordDetailFragment fragment;

    WomenAreaCallback(WomenRecordDetailFragment womenRecordDetailFragment) {
        this.fragment = womenRecordDetailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONArray retJA = resultObj.getJSONArray("areas");
            if (retJA != null && retJA.size() > 0) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                this.fragment.areaList = gson.fromJson(retJA.toJSONString(), new TypeToken<List<Area>>() {
                }.getType());
                // areaList is assigned on the line before, so this helper is called with the
                // fragment already holding the new list.
                WomenRecordDetailFragment.showAreaLoftFloorDialog(this.fragment);
                if (this.fragment.applyBean != null) {
                    this.fragment.fillForm();
                    // Cases: locked with a workflow shows the progress view; locked without a
                    // workflow, or not locked at all, hides it. An editable record therefore never
                    // shows it.
                    if (this.fragment.editLocked) {
                        if (this.fragment.needWorkflow) {
                            this.fragment.progressView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            this.fragment.progressView.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        this.fragment.progressView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
