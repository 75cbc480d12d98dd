/*
 * Handles a click on one private chat item. When the item's chart count is nonzero it asks the
 * fragment to mark the item read, and then it closes the fragment's popup if one exists.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;

class DatingChatClickListener implements View.OnClickListener {
    final DatingMsgChatListFragment fragment;
    final DatingChatPrivate item;

    DatingChatClickListener(DatingMsgChatListFragment fragment, DatingChatPrivate item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Integer size = item.getChartCount();
        // The null test runs before the unboxing comparison, so a null count is treated like zero
        // and markAsRead is skipped.
        if(size != null && size != 0) {
            DatingMsgChatListFragment.markAsRead(fragment, item, v);
        }
        if(fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}
