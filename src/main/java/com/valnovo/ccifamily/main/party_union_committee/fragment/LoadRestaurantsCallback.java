/*
 * Adds area names to a ComplainDetailFragment's scopeList from an HTTP JSON response. The
 * "restarants" array is re-serialized and parsed by Gson into RestaInfo objects, and only entries
 * whose restaType equals "A" contribute their areaName.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RestaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class LoadRestaurantsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final ComplainDetailFragment fragment;

    public LoadRestaurantsCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject emp = JSON.parseObject(result);
            JSON json = emp.getJSONArray("restarants");
            // A failed request or a missing array leaves scopeList untouched.
            if (json != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                List<RestaInfo> restaInfos = gson.fromJson(json.toJSONString(), new TypeToken<List<RestaInfo>>() {
                }.getType());
                if (restaInfos != null && restaInfos.size() > 0) {
                    for (int i = 0; i < restaInfos.size(); i++) {
                        if ("A".equals(restaInfos.get(i).getRestaType())) {
                            // Names are appended without clearing scopeList first, so a second
                            // successful call adds its matches after the earlier ones.
                            fragment.scopeList.add(restaInfos.get(i).getAreaName());
                        }
                    }
                }
            }
        }
    }
}
