/*
 * Handles a tap on a row of the notice list. When the tapped message is unread, it posts that
 * single message as a one-element "publicMsgList" to the mark-read endpoint. ResponseCallback
 * receives the reply together with the message, the matching notice and the tapped view.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMessage;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;

import app.common.UiHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DatingMsgNoticeListFragments fragments;

    ItemClickListener(DatingMsgNoticeListFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header rows, so these are subtracted; for example, with one
        // header, position 3 maps to index 2 in both lists.
        int headerViewsCount = fragments.listView.getHeaderViewsCount();
        UserMessage message = fragments.userMessages.get(position - headerViewsCount);
        Notice notice = fragments.notices.get(position - headerViewsCount);
        message.getMessageLink().split("\\|");
        // The read state is taken from the UserMessage, not the Notice; messages already marked
        // "Y" send nothing.
        if ("Y".equals(message.getIsReaded()))
            return;
        JSONObject jsonRequest = new JSONObject();
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray jsonArray = new JSONArray();
        // Serialized with Gson using the shared date pattern, then re-parsed by fastjson so it can
        // be added to the JSONArray.
        jsonArray.add(JSON.parse(gson.toJsonTree(message).getAsJsonObject().toString()));
        jsonRequest.put("publicMsgList", jsonArray);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, Urls.updatePublicMsgReaded.getValue(), null,
                jsonRequest, AppUtil.getToken(fragments.getActivity()), new ResponseCallback(this, message, notice, view));
        HttpRequestHelper.sendRequest(fragments.getActivity(), options);
    }
}
