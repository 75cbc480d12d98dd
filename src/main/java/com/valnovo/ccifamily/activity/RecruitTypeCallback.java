/*
 * Loads the recruit type columns. On success, the "types" array becomes the activity's typeColumns
 * list, and each column is passed in turn to UiHelper.collectColumnAndSum together with
 * typeValues. A failed request shows a toast.
 */
package com.valnovo.ccifamily.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class RecruitTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    RecruitTypeCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            int i;
            Gson buildGson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray typesArray = jsonObject.getJSONArray("types");
            // A successful response without "types" leaves typeColumns unchanged and shows
            // nothing.
            if (typesArray != null) {
                activity.typeColumns = buildGson.fromJson(typesArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
                i = 0;
                // The loop advances by the index collectColumnAndSum returns, so that helper must
                // return a value greater than i for the loop to end.
                while (i < activity.typeColumns.size()) {
                    i = UiHelper.collectColumnAndSum(activity.typeColumns.get(i), activity.typeValues, i, 1);
                }
                return;
            }
            return;
        }
        // Reached only when success is false.
        Toast.makeText(activity, "绩效类别无法获得", Toast.LENGTH_SHORT).show();
    }
}
