/*
 * Handles the server reply to a private-chat request. On success it parses the JSON, and only when
 * the reply has an isPriChatFirst value and a non-empty datingChatList does it replace the
 * activity's chat list, set lastMsgTime, install a new adapter and scroll to the end. On failure
 * it shows a toast.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.activity.chatrelative.DatingChatAdapter;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class ChatPrivateListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final ChatActivity activity;

    ChatPrivateListCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void callback(boolean result, String json, HttpJsonAsyncOptions options) {
        if (result) {
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject dataJson = JSON.parseObject(json);
            dataJson.getLong("groupId");

            // Any non-null isPriChatFirst value lets the list load, whatever its content; a
            // missing key or a JSON null skips the whole update.
            if(dataJson.getString("isPriChatFirst") != null){
                JSONArray personList = dataJson.getJSONArray("datingChatList");

                // An empty or missing list keeps the previous chatList, adapter and lastMsgTime.
                if(personList != null && personList.size() > 0) {
                    // Gson, built with the date pattern above, maps the fastjson array text to
                    // DatingChatPrivate objects, replacing the old list outright rather than
                    // merging.
                    activity.chatList = gson.fromJson(personList.toJSONString(),
                            new TypeToken<List<DatingChatPrivate>>() {}.getType());
                    // lastMsgTime comes from the createDate of the first element in server order.
                    activity.lastMsgTime = DateUtils.formatDateTimeSecond(activity.chatList.get(0).getCreateDate());
                    // The new adapter goes into a static field of ChatActivity and receives both
                    // the list from CommonActionHelper.reverseList and chatList itself.
                    ChatActivity.chatAdapter = new DatingChatAdapter(activity, CommonActionHelper.reverseList(activity.chatList), activity.chatList);
                    activity.msgListView.setAdapter(ChatActivity.chatAdapter);
                    // Selecting count minus one jumps to the last row; the list is non-empty here,
                    // so with 5 rows the index is 4 and never negative.
                    activity.msgListView.setSelection(ChatActivity.chatAdapter.getCount() - 1);
                }
            }

        } else {
            Toast.makeText(activity, "发起私聊请求失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
