/*
 * Turns the publicMsgList in a server response into UserMessage objects and appends one Notice per
 * message to the fragment's notices. It then attaches the adapter to the list view. A missing,
 * empty or failed response changes nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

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

import app.common.UiHelper;

class DatingMsgNoticeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMsgNoticeCallback(DatingMsgNoticeListFragments fragments) {
        this.fragments = fragments;
    }

    final DatingMsgNoticeListFragments fragments;

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        // Creation dates are reformatted to yyyy-MM-dd HH:mm:ss for display; a null date becomes
        // an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        if (bSuccess) {
            JSONObject jret = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray pmlist = jret.getJSONArray("publicMsgList");

            if (pmlist != null && !pmlist.isEmpty()) {
                // userMessages is replaced, but notices is only appended to, so each call adds
                // entries to whatever notices already holds.
                fragments.userMessages = gson.fromJson(pmlist.toJSONString(), new TypeToken<List<UserMessage>>() {
                }.getType());

                // The options menu is enabled only once at least one message has arrived.
                fragments.setHasOptionsMenu(true);

                for (UserMessage m : fragments.userMessages) {
                    String subject = m.getMessageSubject();
                    String createDate = m.getCreateDate() != null ? sdf.format(m.getCreateDate()) : "";

                    Notice n = new Notice(m.getUserMessageId(), m.getUserNo(), m.getIsReaded(),
                            m.getIsPubReaded(), createDate, subject, true);
                    fragments.notices.add(n);
                }
                fragments.listView.setAdapter(fragments.adapter);
            }
        }
    }
}
