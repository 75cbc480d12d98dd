/*
 * On a long press in the chat list, takes the DatingChatPrivate at that position from the adapter
 * and shows the fragment's chat popup for it, anchored at the pressed view.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.adapter.DatingMsgChatAdapter;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;

class DatingChatLongClickListener implements BaseQuickAdapter.OnRecyclerViewItemLongClickListener {
    final DatingMsgChatListFragment fragment;
    final DatingMsgChatAdapter adapter;

    DatingChatLongClickListener(DatingMsgChatListFragment fragment, DatingMsgChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Any exception, such as a position out of range or an item failing the cast, ends in a
        // toast on MainActivity.instance.
        try {
            DatingChatPrivate datingChatPrivate = (DatingChatPrivate) adapter.getData().get(position);
            DatingMsgChatListFragment.showChatPopup(fragment, datingChatPrivate, view);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "出現問題，請返回重試", Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
