/*
 * Loads the dating-type choices. On a successful response it parses the "types" array into
 * TableColumnDesc objects and builds a parallel array of their value descriptions. That array
 * becomes the type wheel's adapter. Because types and typeNames stay index-aligned, a wheel
 * position maps back to the TableColumnDesc at the same index.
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
import app.common.UiHelper;

import java.util.List;

class DatingTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingInfoEditFragment fragment;

    DatingTypesCallback(DatingInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray types = jsonObject.getJSONArray("types");
            // An absent or empty array leaves types, typeNames and the wheel unchanged, so the
            // wheel keeps any earlier adapter.
            if (types != null && types.size() > 0) {
                fragment.types = gson.fromJson(types.toJSONString(),
                        new TypeToken<List<TableColumnDesc>>(){}.getType());
                // typeNames is sized to match types; for example, three descriptors give a
                // three-slot array filled in the same order.
                fragment.typeNames = new String[fragment.types.size()];
                for (int i = 0; i < fragment.types.size(); i++) {
                    fragment.typeNames[i] = fragment.types.get(i).getValueDesc();
                }
                fragment.typeWheel.setAdapter(new StrericWheelAdapter(fragment.typeNames));
            }
        }
    }
}
