/*
 * Runs a one-to-one chat with the peer whose number arrives in the fjzj.senderno extra. onCreate
 * builds the views and posts setUpTwoChat for that peer. Sending posts sendPrivateChatMsg and adds
 * the returned message, pull-to-refresh asks for records older than lastMsgTime, and
 * handleChatNotification appends messages from the same peer carried in an intent. The adapter and
 * the live activity sit in static fields, and onCreate clears the adapter so a new screen does not
 * reuse an old one.
 */
package com.valnovo.ccifamily.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.chatrelative.DatingChatAdapter;
import com.valnovo.ccifamily.activity.chatrelative.MsgListView;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.server.msg.ChatNotificationModel;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, MsgListView.XListViewListener {

	public static final int DEFAULT_TYPE = 0;
	/**
	 * Static, so it outlives one activity; sendMessage creates one when it is null.
	 */
	static DatingChatAdapter chatAdapter;

	Button sendButton;

	MsgListView msgListView;

	private InputMethodManager inputMethodManager;

	/**
	 * 文字输入框
	 */
	private EditText msgEdit;

	/**
	 * Index 0 supplies the group id for sending and for history paging, and its create date seeds
	 * lastMsgTime.
	 */
	List<DatingChatPrivate> chatList;

	/**
	 * Sent as firstDate when paging back; paging stops once it equals the stored privatelasttime.
	 */
	String lastMsgTime;

	/**
	 * Sent as receiver on every request, and used to filter incoming notifications.
	 */
	private String peerNo;

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no chat screen is
	 * alive.
	 */
	private static ChatActivity instance;

	public static ChatActivity getInstance() {

		return instance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// Re-enabled in sendMessage once the send request completes.
			sendButton.setEnabled(false);
			// Reuses the loaded conversation's group id; with no messages yet, only receiver and
			// msg are sent.
			if (chatList != null && chatList.size() > 0) {
				sendMessage(msgEdit.getText().toString(),
						chatList.get(0).getPriChatGroupId());
			} else {
				sendMessage(msgEdit.getText().toString(), null);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// instance is published before super.onCreate, and the static adapter is cleared so
		// sendMessage builds a fresh one.
		instance = this;
		chatAdapter = null;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_chat_main);
        setTitle(getIntent().getStringExtra("fjzj.sendername"));

		String yemian_type = getIntent().getStringExtra("yemian_type");
		/**传递进来的聊天组id**/
		long group_member_id = getIntent().getLongExtra("group_member_id", 0);

		android.view.WindowManager.LayoutParams layoutParams = ChatActivity.this.getWindow().getAttributes();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		msgEdit = (EditText) this.findViewById(R.id.msg_et);
		msgEdit.setTextColor(getResources().getColor(R.color.black));
		sendButton = (Button) this.findViewById(R.id.send_btn);
		sendButton.setClickable(true);
		sendButton.setOnClickListener(this);
		msgListView = (MsgListView) this.findViewById(R.id.msg_listView);
		msgListView.setOnTouchListener(this);
		msgListView.setPullLoadEnable(false);
		msgListView.setXListViewListener(this);
		msgEdit.addTextChangedListener(new NegativeClickListener(this));

        peerNo = getIntent().getStringExtra("fjzj.senderno");
		HashMap<String, Object> receiverParams = new HashMap<>();
		receiverParams.put("receiver", peerNo);
		// Posts the peer as receiver to setUpTwoChat; ChatPrivateListCallback gets the reply.
		HttpRequestHelper.sendRequest(this, new HttpJsonAsyncOptions(
				RequestType.POST, Urls.setUpTwoChat.getValue(),
				receiverParams, null,
				AppUtil.getToken(this), new ChatPrivateListCallback (this)));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onPause() {

		// Hides the soft keyboard so it is not left open when the screen leaves the foreground.
		inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);

		super.onPause();

	};

	@Override
	public void onRefresh() {


			SharedPreferences sharedPreferences = getSharedPreferences(
					"AppConfig.preference_name", Context.MODE_MULTI_PROCESS);

			String privatelasttime = sharedPreferences.getString(
					"com.valnovo.ccifamilys.util.AppConfig.privatelasttime", "");

			// 只在还有更早的记录时加载历史消息
			if (chatList != null && !chatList.isEmpty() && !privatelasttime.equals(lastMsgTime)) {
                // Asks for records before the oldest loaded one in this group; ChatHistoryCallback
                // handles the reply.
                HashMap<String, Object> historyParams = new HashMap<>();
                historyParams.put("groupId", chatList.get(0).getPriChatGroupId());
                historyParams.put("firstDate", lastMsgTime);
                HttpRequestHelper.sendRequest(this, new HttpJsonAsyncOptions(
                        RequestType.POST, Urls.queryPrivateMsgCurFiveRecordBefore.getValue(),
                        historyParams, null,
                        AppUtil.getToken(this), new ChatHistoryCallback(this)));
			} else {
				// Nothing older to ask for: the pull ends here, as ChatHistoryCallback ends it.
				msgListView.finishLoading();
			}


	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the input shows the keyboard and touching the list hides it. Returning false
		// lets the views still handle the touch.
		switch (v.getId()) {
		case R.id.msg_et:
			inputMethodManager.showSoftInput(msgEdit, 0);
			break;
		case R.id.msg_listView:
			inputMethodManager
					.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
			break;
		default:
			break;
		}
		return false;
	}

    public void handleChatNotification(Intent intent) {
        // Works through the static instance, so it does nothing once the chat screen is destroyed.
        if (instance != null) {
            String chatBeanStr = intent.getStringExtra("Chatbean");
            if (chatBeanStr != null) {
                ChatNotificationModel chatBean = JSON.parseObject(chatBeanStr, ChatNotificationModel.class);
                // Messages from anyone but the current peer, or arriving before an adapter exists,
                // are dropped.
                if (chatAdapter != null &&
                        chatBean.getSenderNo().equals(instance.peerNo)) {
                    // Copies the notification's fields into the list's item type; no create date
                    // is set.
                    DatingChatPrivate dcPrivate = new DatingChatPrivate();
                    dcPrivate.setPriChatGroupId(chatBean.getChatGroupId());
                    dcPrivate.setMsgContent(chatBean.getMsgBody());
                    dcPrivate.setReceiver(chatBean.getReceiverNo());
                    dcPrivate.setReceiverName(chatBean.getReceiverName());
                    dcPrivate.setSender(chatBean.getSenderNo());
                    dcPrivate.setSenderName(chatBean.getSenderName());
                    chatAdapter.appendItem(dcPrivate);
                    instance.msgListView.setSelection(chatAdapter.getCount() - 1);
                }
            }
        }
    }

	public void sendMessage(String msg, Long groupId){
        // groupId is left out when null, as for the first message of a new conversation.
        HashMap<String, Object> msgParams = new HashMap<>();
        msgParams.put("receiver", peerNo);
        msgParams.put("msg", msg);
        if (groupId != null) {
            msgParams.put("groupId", groupId);
        }
        HttpRequestHelper.sendRequest(this, new HttpJsonAsyncOptions(
                RequestType.POST, Urls.sendPrivateChatMsg.getValue(),
                msgParams, null,
                AppUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonOptions) {
                // Re-enabled first, so a failed or unparsable reply still frees the button.
                sendButton.setEnabled(true);
                if (isSuccess) {
                    // The sent message comes back under "datingchart"; without it the list stays
                    // unchanged.
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("datingchart");
                    // The date format lets Gson fill createDate, which the lastMsgTime formatting
                    // below reads.
                    Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    if (jsonObject != null) {
                        try {
                            DatingChatPrivate datingChatPrivate = gson1.fromJson(jsonObject.toJSONString(),
                                    new TypeToken<DatingChatPrivate>() {
                                    }.getType());

                            if (datingChatPrivate != null) {
                                // When an adapter already shows the list, the message is simply
                                // added to it.
                                if (chatAdapter != null && chatList != null) {
                                    chatAdapter.addItem(datingChatPrivate);
                                } else {
                                    // For the screen's first message, the list starts with it and
                                    // lastMsgTime takes its date. A new adapter is then built from
                                    // CommonActionHelper.reverseList(chatList) and chatList
                                    // itself.
                                    if (chatList == null)
                                        chatList = new ArrayList<DatingChatPrivate>();
                                    chatList.add(datingChatPrivate);
                                    lastMsgTime = DateUtils.formatDateTimeSecond(chatList.get(0).getCreateDate());
                                    chatAdapter = new DatingChatAdapter(ChatActivity.this,
                                        CommonActionHelper.reverseList(chatList), chatList);
                                    msgListView.setAdapter(chatAdapter);
                                }
                                // The input is cleared only after a message object is parsed.
                                sendButton.setEnabled(true);
                                msgEdit.setText("");
                                msgListView.setSelection(chatAdapter.getCount() - 1);
                            }
                        } catch (JsonSyntaxException e) {
                        }
                    }
                }
            }
        }));
    }
}
