package com.valnovo.ccifamily.activity.chatrelative;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one chat rows, earliest at the top: sender, time and text; my own messages are aligned
 * right. {@code rows} is what is shown; {@code chatList} is the activity's list in server order and
 * is kept in step.
 */
public class DatingChatAdapter extends BaseAdapter {

    private final Context context;
    private final List<DatingChatPrivate> rows;
    private final List<DatingChatPrivate> chatList;
    private final String myNo;

    public DatingChatAdapter(Context context, List<DatingChatPrivate> rows, List<DatingChatPrivate> chatList) {
        this.context = context;
        this.rows = new ArrayList<>(rows);
        this.chatList = chatList;
        this.myNo = AppUtil.getUserNo(context);
    }

    /** A message that arrived by push. */
    public void appendItem(DatingChatPrivate message) {
        rows.add(message);
        notifyDataSetChanged();
    }

    /** A message I just sent. */
    public void addItem(DatingChatPrivate message) {
        rows.add(message);
        chatList.add(message);
        notifyDataSetChanged();
    }

    /** Earlier messages (newest first, as the server sends them) go above the rows shown. */
    public void appendList(List<DatingChatPrivate> earlier) {
        List<DatingChatPrivate> oldestFirst = new ArrayList<>(earlier);
        Collections.reverse(oldestFirst);
        rows.addAll(0, oldestFirst);
        chatList.addAll(earlier);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DatingChatPrivate message = rows.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        boolean mine = myNo != null && myNo.equals(message.getSender());
        row.setGravity(mine ? Gravity.END : Gravity.START);
        TextView header = new TextView(context);
        header.setText((message.getSenderName() == null ? "" : message.getSenderName())
                + (message.getCreateDate() == null ? "" : "  " + DateUtils.formatDateTimeSecond(message.getCreateDate())));
        row.addView(header);
        TextView body = new TextView(context);
        body.setText(message.getMsgContent());
        row.addView(body);
        return row;
    }
}
