/*
 * Handles the sign-task response. It ends the list's refresh state on every outcome and replaces
 * the fragment's hrSignTasks with the parsed list on success. It then adds one to the shared
 * loadCount, whatever the outcome.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HrSignTask;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads sign tasks for SignCheckingFragment. Each response bumps the fragment's loadCount, and
 * updateOrderList runs only once loadCount reaches 3.
 */
class SignTasksCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SignCheckingFragment fragment;

    SignTasksCallback(SignCheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String message, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        fragment.listView.onRefreshComplete();
        // With this empty default, a success without "signTasks" sets hrSignTasks to an empty
        // list, never to null.
        List<HrSignTask> hrSignTasks = new ArrayList<>();
        if(success) {
            JSONObject jsonObject = JSON.parseObject(message);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON jsonSignTasks = jsonObject.getJSONArray("signTasks");
            if(jsonSignTasks != null) {
                hrSignTasks = gson.fromJson(jsonSignTasks.toJSONString(), new TypeToken<List<HrSignTask>>(){}.getType());
            }
            // The field is reassigned to a new list, so any code still holding the old hrSignTasks
            // reference keeps the earlier tasks.
            fragment.hrSignTasks = hrSignTasks;
        }
        // On failure hrSignTasks keeps its previous value while the count still advances, so
        // updateOrderList may run with tasks from an earlier load.
        fragment.loadCount++;
        if(fragment.loadCount >= 3){
            fragment.updateOrderList();
        }
    }
}
