/*
 * On a successful reply, turns the "taskes" array into WfTask objects with a Gson that reads the
 * given date pattern. Tasks with at least one actor are appended to the fragment's task list, and
 * the fragment is then asked to refresh its adapter. Items already in the list stay in place.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfTask;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class FragmentWorkflowTasksCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FragmentWorkflowFragment fragment;

    FragmentWorkflowTasksCallback(FragmentWorkflowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean successed, String result, HttpJsonAsyncOptions options) {
        if (successed) {
            JSONObject resultJson = JSON.parseObject(result);
            com.google.gson.Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray taskesJson = resultJson.getJSONArray("taskes");
            // An absent or empty array leaves the list untouched and skips the refresh.
            if (taskesJson != null && taskesJson.size() > 0) {
                List<WfTask> taskes = gson.fromJson(taskesJson.toJSONString(), new TypeToken<List<WfTask>>() {
                }.getType());
                for (int i = 0; i < taskes.size(); i++) {
                    WfTask wfTask = taskes.get(i);
                    // Tasks with no actors are dropped, so from three tasks where one has none,
                    // two are appended.
                    if (wfTask.getActors().size() > 0) {
                        this.fragment.tasks.add(wfTask);
                    }
                }
                this.fragment.notifyAdapterChanged();
            }
        }
    }
}
