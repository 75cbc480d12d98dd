/*
 * Loads education types from the reply. Gson maps the "types" array into activity.eduColumnDescs,
 * the entries are passed to UiHelper.collectColumnAndSum together with activity.educationItems,
 * and message 23 is then sent to the activity's handler.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class ReApplyTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    ReApplyTypesCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            com.alibaba.fastjson.JSON typeArray = jobj.getJSONArray("types");

            // A missing array, or a failed request, changes nothing and sends no message.
            if (typeArray != null) {
                activity.eduColumnDescs = gson.fromJson(typeArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {}.getType());

                // The loop body is empty. Each call gets the current entry, educationItems, the
                // current index and 1, and the value it returns becomes the next index. The loop
                // stops only when that index is no longer below the list size.
                for (int i = 0; i < activity.eduColumnDescs.size();
                        i = UiHelper.collectColumnAndSum(activity.eduColumnDescs.get(i), activity.educationItems, i, 1)) {
                }

                activity.handler.sendEmptyMessage(23);
            }
        }
    }
}
