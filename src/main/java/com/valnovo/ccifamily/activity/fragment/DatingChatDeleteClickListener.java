/*
 * Click handler for a private chat entry's delete action. It posts the chat's sender as userNo,
 * with the user's token, to the delete endpoint, hands the reply to DatingChatDeleteCallback and
 * closes the fragment's popup.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class DatingChatDeleteClickListener implements View.OnClickListener {
    final DatingMsgChatListFragment fragment;
    final DatingChatPrivate chatPrivate;

    DatingChatDeleteClickListener(DatingMsgChatListFragment fragment, DatingChatPrivate chatPrivate) {
        this.fragment = fragment;
        this.chatPrivate  = chatPrivate;
    }
    @Override
    public void onClick(View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userNo", chatPrivate.getSender());
        HttpRequestHelper.requestAsync(fragment.getActivity(),
                new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
                Urls.deleteChartPrivateInfo.getValue(), map, null, AppUtil.getToken(fragment.getActivity()),
                null, new DatingChatDeleteCallback(fragment, chatPrivate)));
        // The popup is dismissed right after the request is handed off, without waiting for the
        // callback, so it closes whatever the outcome of the delete.
        if(fragment.popupWindow!=null)
        {
            fragment.popupWindow.dismiss();
        }
    }
}
