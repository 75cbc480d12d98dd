/*
 * Turns the server's reply listing an activity's requests into ActivityRequest objects and shows
 * them in the fragment's list. The fastjson parser finds the activityRequestList array. The array
 * is then written back to a string and read by a Gson built with the yyyy-MM-dd'T'HH:mm:ss date
 * pattern, so date fields are parsed with that pattern.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.ActivityRequest;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityPartyDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ActivityPartyDetailFragment fragment;

    ActivityPartyDetailCallback(ActivityPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray array = jsonObject.getJSONArray("activityRequestList");
            if (array != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                // The field is replaced even when the array is empty; only the adapter step below
                // is skipped then, so the list view keeps whatever adapter it had before.
                fragment.activityRequests = gson.fromJson(array.toJSONString(), new TypeToken<List<ActivityRequest>>() {
                }.getType());
                if (fragment.activityRequests.size() > 0) {
                    fragment.mListView.setAdapter(fragment.new ActivityRequestAdapter(fragment.getActivity(), fragment.activityRequests));
                }
            }
        }
    }
}
