/*
 * Refreshes the message list on PubNoticeDetailFragment from the "list" array of a response. On
 * success the old list is emptied and replaced by a new Gson-mapped list. The new-message layout
 * is shown only when that list is non-empty. The fragment's existing messageAdapter is then set on
 * the list view again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HtmlDocMessage;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class PubNoticeListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PubNoticeDetailFragment fragment;

    PubNoticeListCallback(PubNoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            // The old list object is emptied before the field is reassigned below, so any other
            // holder of that same object sees it empty.
            if (this.fragment.messages != null && this.fragment.messages.size() > 0) {
                this.fragment.messages.clear();
            }
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            this.fragment.messages = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<HtmlDocMessage>>() {
            }.getType());
            if (this.fragment.messages.size() > 0) {
                this.fragment.newMessageLayout.setVisibility(View.VISIBLE);
            } else {
                this.fragment.newMessageLayout.setVisibility(View.GONE);
            }
            this.fragment.listView.setAdapter(this.fragment.messageAdapter);
        }
    }
}
