/*
 * Builds the messages screen in code: an unread-count line, then one tappable row for each message
 * screen. Each row starts its activity for a result using the same request code. When any of them
 * returns, onActivityResult reloads the count whatever the result code, including a cancel. The
 * count is also requested once when the view is created, so it is shown on first display and
 * refreshed after every return.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.DatingMsgAuthorityActivity;
import com.valnovo.ccifamily.activity.DatingMsgChatListActivity;
import com.valnovo.ccifamily.activity.DatingMsgLikeActivity;
import com.valnovo.ccifamily.activity.DatingMsgNoticeListActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

/**
 * 遇见 messages hub (hosted by DatingMsgActivity): the unread count (queryWaitNum → waitNum) and
 * one entry for each message screen: chats with liked members and with strangers, likes,
 * private-info requests and notices. Each screen answers RESULT_OK, after which the count is
 * reloaded.
 */
public class DatingMsgFragment extends BaseFragment {

    /**
     * One code serves every entry; the reload does not need to know which screen returned.
     */
    private static final int REQUEST_MSG = 1;

    private TextView waitNumView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("消息");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Starts empty and stays empty until an answer carries waitNum.messageSum.
        waitNumView = new TextView(getActivity());
        root.addView(waitNumView);

        Intent heart = new Intent(getActivity(), DatingMsgChatListActivity.class);
        // The same chat-list activity serves both rows; the heart0_or_stranger1 extra tells it
        // apart: 0 for liked members, 1 for strangers.
        heart.putExtra("heart0_or_stranger1", 0);
        addEntry(root, "心动对象", heart);
        Intent stranger = new Intent(getActivity(), DatingMsgChatListActivity.class);
        stranger.putExtra("heart0_or_stranger1", 1);
        addEntry(root, "陌生人", stranger);
        addEntry(root, "喜歡我的", new Intent(getActivity(), DatingMsgLikeActivity.class));
        addEntry(root, "資料權限申請", new Intent(getActivity(), DatingMsgAuthorityActivity.class));
        addEntry(root, "通知", new Intent(getActivity(), DatingMsgNoticeListActivity.class));

        reloadWaitNum();
        return root;
    }

    /**
     * Adds a 30-pixel-padded row with 18sp text. The Intent is final so the listener can capture
     * it, and that same Intent object is started on every tap.
     */
    private void addEntry(LinearLayout root, String title, final Intent intent) {
        TextView entry = new TextView(getActivity());
        entry.setText(title);
        entry.setTextSize(18);
        entry.setPadding(30, 30, 30, 30);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, REQUEST_MSG);
            }
        });
        root.addView(entry);
    }

    /** Queries the number of unread messages and shows it; nothing changes on failure. */
    public void reloadWaitNum() {
        // A GET with no parameters, sending only the token.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryWaitNum.getValue(), null, null, AppUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        // On failure, or when waitNum or messageSum is missing, the previous text
                        // is left as it is.
                        if (isSuccess && waitNumView != null) {
                            JSONObject waitNum = JSON.parseObject(result).getJSONObject("waitNum");
                            if (waitNum != null && waitNum.getInteger("messageSum") != null) {
                                waitNumView.setText("未讀消息：" + waitNum.getInteger("messageSum"));
                            }
                        }
                    }
                });
        HttpRequestHelper.request(getActivity(), options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads the count, not only RESULT_OK.
        if (requestCode == REQUEST_MSG) {
            reloadWaitNum();
        }
    }
}
