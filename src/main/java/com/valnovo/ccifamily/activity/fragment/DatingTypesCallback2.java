/*
 * Fills the dating profile editor's type picker from the "types" array in a server reply. The
 * entries are parsed into the fragment's typeList, their descriptions are copied in order into
 * typeNames, and a wheel adapter is built over those names. A failed request or an empty array
 * leaves the previous list and wheel as they were.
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

class DatingTypesCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingInfoEditFragment fragment;

    DatingTypesCallback2(DatingInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resObj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray sA = resObj.getJSONArray("types");
            if (sA != null && sA.size() > 0) {
                this.fragment.typeList = gson.fromJson(sA.toJSONString(), new TypeToken<List<TableColumnDesc>>() {}.getType());
                // typeNames is rebuilt at the same length as typeList, so wheel index i matches
                // typeList.get(i); three types give a three-name wheel.
                this.fragment.typeNames = new String[this.fragment.typeList.size()];
                for (int i = 0; i < this.fragment.typeList.size(); i++) {
                    this.fragment.typeNames[i] = this.fragment.typeList.get(i).getValueDesc();
                }
                this.fragment.typeWheelView.setAdapter(new StrericWheelAdapter(this.fragment.typeNames));
            }
        }
    }
}
