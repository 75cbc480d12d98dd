/*
 * Loads the leave-detail list from a server reply into the fragment's list view. The list is
 * cleared before the result is checked, so after a failure or an empty "lavdetaillist" the
 * fragment's list is empty and no new adapter is set here. A non-empty array is deserialized by
 * Gson into a new List of LavDetail.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.LavDetailAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class LeaveListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LeaveFragment fragment;

    LeaveListCallback(LeaveFragment leaveFragment) {
        this.fragment = leaveFragment;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
        this.fragment.lavDetailManualList.clear();
        if (isOk) {
            Log.i("jbxx----2", result);
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = jsonObject.getJSONArray("lavdetaillist");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                // Replaces the list object rather than filling the cleared one, which is why a
                // fresh adapter is built on it just below.
                this.fragment.lavDetailManualList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<LavDetail>>() {
                }.getType());
                this.fragment.lavDetailsumListView.setAdapter(new LavDetailAdapter(this.fragment.getActivity(), this.fragment.lavDetailManualList));
            }
        }
    }
}
