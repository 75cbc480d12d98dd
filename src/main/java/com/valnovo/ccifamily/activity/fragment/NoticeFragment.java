/*
 * Shows the message centre as a plain list, one row per message type with its unread count. Rows
 * come from queryUnreadedTypeMessageCount and are kept in two lists in step: the raw JSON objects
 * in messageTypes and the display strings in the adapter. A tap uses the row position to pick the
 * JSON object, opens NoticeDetailActivity with that type's messageType and title under request
 * code 1, and a RESULT_OK return reloads the counts.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.NoticeDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: one row per message type with its unread count (queryUnreadedTypeMessageCount →
 * messageTypes[{messageType, title, unreadedMsgNum}]); a row opens that type's messages in
 * NoticeDetailActivity, and coming back reloads the counts.
 */
public class NoticeFragment extends BaseFragment {

    /**
     * Prefix of the extra keys under which the message type and title are handed to
     * NoticeDetailActivity.
     */
    private static final String EXTRA_PREFIX = "com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.";

    ListView listView;
    /**
     * Index i here is the object behind row i of the adapter; both are cleared and refilled
     * together, which lets a click position select the right type.
     */
    final List<JSONObject> messageTypes = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("消息中心");
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        // Starts empty; loadUnreadCount fills it.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the click position indexes messageTypes
                // directly.
                JSONObject type = messageTypes.get(position);
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra(EXTRA_PREFIX + "messageType", type.getString("messageType"));
                intent.putExtra(EXTRA_PREFIX + "title", type.getString("title"));
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
        // First load of the counts when the view is built.
        loadUnreadCount();
        return listView;
    }

    /** Reloads the message types and their unread counts. */
    public void loadUnreadCount() {
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryUnreadedTypeMessageCount.getValue(), null, null, AppUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // A failed request leaves the current rows unchanged.
                        if (!success || adapter == null) {
                            return;
                        }
                        JSONArray types = JSON.parseObject(result).getJSONArray("messageTypes");
                        // Both lists are cleared together so the row-to-object pairing holds after
                        // the reload.
                        messageTypes.clear();
                        adapter.clear();
                        if (types != null) {
                            for (int i = 0; i < types.size(); i++) {
                                JSONObject type = types.getJSONObject(i);
                                messageTypes.add(type);
                                // getIntValue yields 0 when the field is missing, so such a type
                                // shows no unread suffix.
                                int unread = type.getIntValue("unreadedMsgNum");
                                // Example: title "通知" with 3 unread shows "通知（3条未读）"; with 0
                                // unread only "通知" is shown.
                                adapter.add(type.getString("title") + (unread > 0 ? "（" + unread + "条未读）" : ""));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 1 reloads; any other result keeps the current
        // counts.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadUnreadCount();
        }
    }
}
