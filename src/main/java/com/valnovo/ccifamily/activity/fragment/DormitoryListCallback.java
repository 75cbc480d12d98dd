/*
 * Shows dormitories in a DormitoryFragment's list view from an HTTP JSON reply. A successful reply
 * with a "dormitories" array is turned into Dormitory objects by a Gson using the
 * yyyy-MM-dd'T'HH:mm:ss date form. A new DormitoryAdapter over them is set on fragment.listView.
 * The parsed list is not stored on the fragment, and a failed request or a missing array leaves
 * the current adapter in place.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.DormitoryAdapter;
import com.valnovo.ccifamily.bean.Dormitory;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class DormitoryListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DormitoryFragment fragment;

    DormitoryListCallback(DormitoryFragment dormitoryFragment) {
        this.fragment = dormitoryFragment;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject jo = JSON.parseObject(s);
            JSONArray joA = jo.getJSONArray("dormitories");
            if (joA != null) {
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                List<Dormitory> dormitories = gson
                        .fromJson(joA.toJSONString(), new TypeToken<List<Dormitory>>() {
                        }.getType());

                // This adapter is the only place the parsed list is held, so other code reaches
                // the dormitories through listView's adapter.
                DormitoryAdapter dormitoryAdapter = new DormitoryAdapter(fragment.getActivity(), dormitories);
                fragment.listView.setAdapter(dormitoryAdapter);
            }
        }
    }
}
