package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Adds TableColumnDesc entries whose columnValue begins with "F" to SalaryFragment.feedbackTypes,
 * then shows them.
 */
class ColumnDescFilterCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryFragment fragment;

    ColumnDescFilterCallback(SalaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(json);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray types = object.getJSONArray("types");
            if (types != null && types.size() > 0) {
                List descs = gson.fromJson(types.toJSONString(), (new TypeToken<List<TableColumnDesc>>() {
                }).getType());
                // feedbackTypes is never cleared here, so a second successful call appends the same
                // entries again.
                Iterator iterator = descs.iterator();

                // Keep only the columns whose value starts with "F"
                while(iterator.hasNext()) {
                    TableColumnDesc desc = (TableColumnDesc)iterator.next();
                    // Each columnValue must be non-null and at least one character long. Otherwise
                    // substring throws.
                    if ("F".equals(desc.getColumnValue().substring(0, 1))) {
                        this.fragment.feedbackTypes.add(desc);
                    }
                }

                this.fragment.feedbackTypeSpinner.setAdapter(this.fragment.feedbackAdapter);
            }
        }

    }
}
