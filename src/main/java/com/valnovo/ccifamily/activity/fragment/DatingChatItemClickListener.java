/*
 * Handles a tap on a private chat row by opening the chat screen with the sender's name and
 * number. If the row has unread messages, it then asks the fragment to mark them as read. Any
 * failure during this, such as a position outside the adapter's data, ends in a short toast
 * instead of a crash.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.ChatActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.adapter.DatingMsgChatAdapter;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;

class DatingChatItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
	final DatingMsgChatAdapter adapter;
	final DatingMsgChatListFragment fragment;

	DatingChatItemClickListener(DatingMsgChatListFragment datingMsgChatListFragment, DatingMsgChatAdapter chatAdapter) {
		this.fragment = datingMsgChatListFragment;
		this.adapter = chatAdapter;
	}

	@Override
	public void onItemClick(View view, int position) {
		try {
			DatingChatPrivate datingChatPrivate = (DatingChatPrivate) adapter.getData().get(position);
			Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
			intent.putExtra("fjzj.sendername", datingChatPrivate.getSenderName());
			intent.putExtra("fjzj.senderno", datingChatPrivate.getSender());
			// Request code 0 lets the fragment recognise this return in onActivityResult.
			fragment.startActivityForResult(intent, 0);
			Integer chartCount = datingChatPrivate.getChartCount();
			// A null or zero count means nothing is unread, so markAsRead runs only for rows with
			// a positive or other non-zero count, after the chat screen is launched.
			if (chartCount != null && chartCount != 0) {
				DatingMsgChatListFragment.markAsRead(fragment, datingChatPrivate, view);
			}
		} catch (Exception ee) {
			Toast.makeText(MainActivity.instance, "数据下标异常，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
		}
	}
}
