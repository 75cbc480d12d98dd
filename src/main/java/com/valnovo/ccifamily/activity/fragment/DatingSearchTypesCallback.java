/*
 * Fills both search wheels with the type choices sent by the server. The types array is read into
 * fragment.typeList as TableColumnDesc entries, and their value descriptions are copied into
 * typeNames at matching indexes. The same names array backs the adapters of the first and the
 * second wheel, so index i on either wheel refers to typeList.get(i).
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DatingSearchTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingSearchFragment fragment;

    DatingSearchTypesCallback(DatingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = jsonObject.getJSONArray("types");
            // A missing or empty array returns early, leaving the earlier list, names and wheel
            // adapters in place.
            if (jsonArray == null || jsonArray.size() <= 0) return;
            fragment.typeList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
            }.getType());
            fragment.typeNames = new String[fragment.typeList.size()];
            for (int i = 0; i < fragment.typeList.size(); i++) {
                fragment.typeNames[i] = ((TableColumnDesc) fragment.typeList.get(i)).getValueDesc();
            }
            fragment.firstWheel.setAdapter(new StrericWheelAdapter(fragment.typeNames));
            fragment.secondWheel.setAdapter(new StrericWheelAdapter(fragment.typeNames));
        }
    }
}
