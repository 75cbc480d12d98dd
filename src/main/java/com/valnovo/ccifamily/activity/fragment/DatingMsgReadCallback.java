/*
 * Handles the reply to a mark-all-read request for dating notices. On success it leaves edit mode:
 * the menu title goes back to edit, the adapter returns to check mode 1 and the edit bar is
 * hidden. It also marks every notice as read, redraws the list and sets RESULT_OK on the activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.ccifamily.adapter.NoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;

class DatingMsgReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgNoticeListFragments noticeFragment;

    DatingMsgReadCallback(DatingMsgNoticeListFragments noticeFragment) {
        this.noticeFragment = noticeFragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b){
            noticeFragment.menu.getItem(0).setTitle("编辑");
            ((NoticeAdapter)noticeFragment.listView.getAdapter()).setCheckMode(1);
            noticeFragment.editBar.setVisibility(View.GONE);
            for (Notice notice : noticeFragment.notices) {
                // Updates only the local list to match the server; notices already "Y" are left
                // untouched.
                if (!"Y".equals(notice.getIsReaded()))
                    notice.setIsReaded("Y");
            }
            ((NoticeAdapter)noticeFragment.listView.getAdapter()).notifyDataSetChanged();
            // RESULT_OK lets the calling screen know the read state changed.
            noticeFragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
