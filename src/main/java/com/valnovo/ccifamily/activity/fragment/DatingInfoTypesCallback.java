/*
 * Fills the fragment's two type wheels from a server reply. On success the reply's types array is
 * turned into TableColumnDesc objects with Gson, and their value descriptions are copied in order
 * into typeNames. Both firstTypeWheel and secondTypeWheel then get an adapter over that same
 * array, so wheel index i matches typeList entry i on either wheel.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class DatingInfoTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingInfoEditFragment fragment;

    DatingInfoTypesCallback(DatingInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions options) {
        if (flag) {
            JSONObject resultJson = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = resultJson.getJSONArray("types");
            // A missing or empty types array, or a failed request, leaves typeList, typeNames and
            // both wheels as they were.
            if (array != null && array.size() > 0) {
                this.fragment.typeList = gson.fromJson(array.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
                this.fragment.typeNames = new String[this.fragment.typeList.size()];
                for (int i = 0; i < this.fragment.typeList.size(); i++) {
                    this.fragment.typeNames[i] = this.fragment.typeList.get(i).getValueDesc();
                }
                this.fragment.firstTypeWheel.setAdapter(new StrericWheelAdapter(this.fragment.typeNames));
                this.fragment.secondTypeWheel.setAdapter(new StrericWheelAdapter(this.fragment.typeNames));
            }
        }
    }
}
