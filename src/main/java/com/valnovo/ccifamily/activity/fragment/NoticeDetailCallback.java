/*
 * Builds the notice list from the messages returned by the server. Each UserMessage is kept in
 * fragment.userMessages and turned into a Notice whose date is the creation time in yyyy-MM-dd
 * HH:mm:ss form. The notices are appended to fragment.noticeList, and the adapter is set on the
 * list view once all of them are added. Along the way, the fragment's filterType may be set from
 * an unread message.
 */
package com.valnovo.ccifamily.activity.fragment;

import app.common.UiHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.UserMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class NoticeDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    NoticeDetailCallback(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = jsonObject.getJSONArray("message");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                fragment.userMessages = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<UserMessage>>() {
                }.getType());
                // The options menu is enabled only when at least one message arrived; an empty or
                // missing array changes nothing.
                fragment.setHasOptionsMenu(true);

                // only the first unread message decides the filter type
                boolean firstUnread = true;
                for (UserMessage userMessage : fragment.userMessages) {
                    String dateString = "";
                    if (userMessage.getCreateDate() != null) {
                        dateString = sdf.format(userMessage.getCreateDate());
                    }
                    // filterType is taken only while it is still the empty string, so a value set
                    // by an earlier call is kept; "N" is the read flag this check treats as
                    // unread.
                    if (firstUnread && "".equals(fragment.filterType) && "N".equals(userMessage.getIsReaded())) {
                        fragment.filterType = userMessage.getSuperTaskType();
                        firstUnread = false;
                    }
                    Notice notice = new Notice(userMessage.getUserMessageId(), userMessage.getIsReaded(),
                            userMessage.getIsPubReaded(), dateString, userMessage.getMessageSubject(), true,
                            userMessage.getFileInfoList(), userMessage.getIsHasDetail());
                    // noticeList is appended to and never cleared here, so a second successful
                    // call adds its notices after the first.
                    fragment.noticeList.add(notice);
                }
                fragment.listView.setAdapter(fragment.adapter);
            }
        }
    }
}
