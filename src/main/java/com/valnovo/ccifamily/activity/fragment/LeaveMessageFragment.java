/*
 * Lists the comments on one document and lets the user post a new one. htmlId is read from the
 * arguments in onCreateView and sent as keyword both when loading and when saving. loadMessages
 * fetches one page and replaces the messages list behind MessageAdapter. MessageListener posts the
 * typed text and calls loadMessages again after a successful save, so a new comment appears only
 * once the server returns it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HtmlDocMessage;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All comments on one announcement (argument htmlid), with a box to add one (saveReply).
 */
public class LeaveMessageFragment extends BaseFragment {

    private String htmlId;
    private final List<HtmlDocMessage> messages = new ArrayList<>();
    private ListView listView;
    private EditText messageInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when there are no arguments or no such key; the requests still go out in that case,
        // with a null keyword.
        htmlId = getArguments() == null ? null : getArguments().getString("com.valnovo.ccifamily.acitivity.LeaveMessageFragment.htmlid");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        listView = new ListView(getActivity());
        // Height 0 with weight 1 lets the list fill the space above the input row, which keeps its
        // natural height.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(getActivity());
        messageInput = new EditText(getActivity());
        messageInput.setHint("我来说两句");
        inputRow.addView(messageInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发表");
        sendButton.setOnClickListener(new MessageListener());
        inputRow.addView(sendButton);
        layout.addView(inputRow);
        // The adapter is set before loadMessages, so the callback always finds one to notify.
        listView.setAdapter(new MessageAdapter());
        loadMessages();
        return layout;
    }

    void loadMessages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", htmlId);
        // Only the first page of up to 100 comments is ever requested; comments beyond the
        // hundredth are not shown.
        params.put("page", 1);
        params.put("pageSize", 100);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "留言加载中", true, RequestType.GET,
                Urls.queryMessageByDocID.getValue(), params, AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success && isAdded()) {
                            JSONArray array = JSON.parseObject(json).getJSONArray("list");
                            // Cleared before adding, so a reload replaces rather than duplicates,
                            // and an answer without list empties the screen.
                            messages.clear();
                            if (array != null) {
                                // Read through Gson with the yyyy-MM-ddTHH:mm:ss pattern so that
                                // message times become dates the adapter can format.
                                List<HtmlDocMessage> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                        array.toJSONString(), new TypeToken<List<HtmlDocMessage>>() {
                                        }.getType());
                                messages.addAll(list);
                            }
                            ((MessageAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }));
    }

    /** Sends the typed comment; the list is reloaded after it. */
    class MessageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String message = messageInput.getText().toString().trim();
            // Input that is only whitespace trims to length 0 and is refused with a prompt; no
            // request is sent.
            if (message.length() == 0) {
                Toast.makeText(getActivity(), "请输入留言内容", Toast.LENGTH_SHORT).show();
                return;
            }
            HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "留言提交中", false, RequestType.POST,
                    Urls.saveReply.getValue(), UiHelper.pairMap("keyword", htmlId, "message", message),
                    AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                            if (success && isAdded()) {
                                // Reloading rather than adding the comment locally makes the list
                                // match what the server stored, reply fields included.
                                loadMessages();
                            }
                        }
                    }));
            // The box is emptied as soon as the request starts, not when its answer comes back.
            messageInput.setText("");
        }
    }

    class MessageAdapter extends ArrayAdapter<HtmlDocMessage> {
        MessageAdapter() {
            // Uses messages as its backing list, so clearing and filling messages changes what the
            // list shows.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            HtmlDocMessage message = getItem(position);
            // The first line is the name, two spaces, then the time as yyyy-MM-dd HH:mm; a null
            // name or time leaves that part empty but keeps the spaces.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            ((TextView) view.findViewById(android.R.id.text1)).setText((message.getUserNoName() == null ? "" : message.getUserNoName())
                    + "  " + (message.getMessageTime() == null ? "" : format.format(message.getMessageTime())));
            // A reply goes on a new line after 回复：, so content A with reply B shows A, a line
            // break, then 回复：B; without a reply, only the content is shown.
            String reply = message.getReplyContent() == null ? "" : "\n回复：" + message.getReplyContent();
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    (message.getMessageContent() == null ? "" : message.getMessageContent()) + reply);
            return view;
        }
    }
}
