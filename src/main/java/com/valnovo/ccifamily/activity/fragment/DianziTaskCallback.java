/*
 * Fills the fragment's progress list with workflow tasks from the reply's "taskes" array. Only
 * tasks with at least one actor are kept, and a new TaskListAdapter is then attached over the
 * fragment's taskList.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;

class DianziTaskCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DianziQianheJinduFragment fragment;

    DianziTaskCallback(DianziQianheJinduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject respObj = JSON.parseObject(respText);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonTasks = respObj.getJSONArray("taskes");
            // An absent or empty array adds nothing. The adapter is still set, so the list shows
            // whatever taskList already holds.
            if (jsonTasks != null && jsonTasks.size() > 0) {
                List<WfTask> result = gson.fromJson(jsonTasks.toJSONString(), new TypeToken<List<WfTask>>() {
                }.getType());

                // Tasks are appended to taskList, not swapped in, so repeated calls add up unless
                // the list is cleared elsewhere. A task whose actor list is empty is skipped.
                for(int i = 0; i < result.size(); ++i) {
                    WfTask tmpWfTask = result.get(i);
                    if (tmpWfTask.getActors().size() > 0) {
                        this.fragment.taskList.add(tmpWfTask);
                    }
                }
            }

            this.fragment.progressListView.setAdapter(this.fragment.new TaskListAdapter(this.fragment.getActivity(), this.fragment.taskList));
        }

    }
}
