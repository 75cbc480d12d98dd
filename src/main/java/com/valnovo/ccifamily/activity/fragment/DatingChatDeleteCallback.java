/*
 * Finishes deleting one private chat once the server request returns. On success the entry is
 * dropped from the fragment's chat list, the list adapter is refreshed with the fragment's paging
 * values and the new list size, and RESULT_OK is set on the hosting activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;

class DatingChatDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

        final DatingMsgChatListFragment fragment;
        final DatingChatPrivate chatPrivate;

        DatingChatDeleteCallback(DatingMsgChatListFragment fragment, DatingChatPrivate dcp) {
            this.fragment = fragment;
            this.chatPrivate = dcp;
        }

        @Override
        public void callback(boolean b, String s, HttpJsonAsyncOptions o) {
            if (b) {
                // List.remove matches by equals, so this relies on the list holding this chat
                // object or an equal one; on failure the list stays as it was.
                fragment.chatList.remove(chatPrivate);
                ((BaseQuickAdapter) fragment.recyclerview.getAdapter()).refreshAdapterData(fragment.refresh, fragment.chatList, fragment.pageNum, fragment.pageSize, fragment.chatList.size());
                // RESULT_OK is reported to the activity that launched this one.
                fragment.getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }
