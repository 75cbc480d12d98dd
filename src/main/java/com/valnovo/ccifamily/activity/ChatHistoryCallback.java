/*
 * Receives a page of older private chat messages for ChatActivity and appends them to the shared
 * static chatAdapter. It moves lastMsgTime on so the next request continues from the last message
 * of this page.
 */
package com.valnovo.ccifamily.activity;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class ChatHistoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            // The result must be a JSON object; the messages sit under "datingChatList".
            JSONArray datingChatListJson = JSON.parseObject(result).getJSONArray("datingChatList");
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // An absent or empty list stops the loading indicator and toasts that there is no more
            // chat content; lastMsgTime is left unchanged.
            if (datingChatListJson == null || datingChatListJson.size() <= 0) {
                this.activity.msgListView.finishLoading();
                Toast.makeText(this.activity, "无更多聊天内容", Toast.LENGTH_SHORT).show();
                return;
            }
            List<DatingChatPrivate> sList = gson.fromJson(datingChatListJson.toJSONString(), new TypeToken<List<DatingChatPrivate>>() {
            }.getType());
            String lastTime = this.activity.lastMsgTime;
            this.activity.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
            // The previous lastMsgTime is written with commit(), which saves synchronously, before
            // lastMsgTime is replaced.
            this.activity.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString("com.valnovo.ccifamilys.util.AppConfig.privatelasttime", lastTime).commit();
            // The new cursor is the createDate of the page's last element, formatted to seconds.
            this.activity.lastMsgTime = DateUtils.formatDateTimeSecond(sList.get(sList.size() - 1).getCreateDate());
            if (sList.size() > 0) {
                int lastIndex = ChatActivity.chatAdapter.getCount();
                ChatActivity.chatAdapter.appendList(sList);
                this.activity.msgListView.finishLoading();
                // Selection index is rows added minus one, e.g. 20 rows before and 15 appended
                // gives (35 - 20) - 1 = 14.
                this.activity.msgListView.setSelection((ChatActivity.chatAdapter.getCount() - lastIndex) - 1);
            }
        } else {
            // On failure only the loading indicator stops; no message is shown.
            this.activity.msgListView.finishLoading();
        }
    }
}
