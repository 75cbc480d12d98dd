/*
 * Finishes deleting selected notices once the server confirms. Each deleted notice leaves both the
 * notices list and the parallel userMessages list. Edit mode is then closed: the first menu item
 * reads "编辑" again, the adapter goes to mode 1, and the edit bar is hidden. Finally the host
 * activity's result is set to OK.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.adapter.NoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;

import java.util.List;

class DatingMsgNoticeEditCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgNoticeListFragments fragment;
    final List<Notice> deleted;

    DatingMsgNoticeEditCallback(DatingMsgNoticeListFragments fragment, List<Notice> deleted) {
        this.fragment = fragment;
        this.deleted = deleted;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            // The deleted notices leave the list, each with the message at its index.
            for (Notice notice : deleted) {
                // The index is read before the notice is removed, so it still points at the
                // matching message. The two lists must stay aligned position by position for this
                // to remove the right entry.
                fragment.userMessages.remove(fragment.notices.indexOf(notice));
                fragment.notices.remove(notice);
            }
            fragment.menu.getItem(0).setTitle("编辑");
            ((NoticeAdapter) fragment.listView.getAdapter()).setMode(1);
            fragment.editBar.setVisibility(View.GONE);
            fragment.editBar.setVisibility(View.GONE);
            // If the fragment is no longer attached, getActivity yields null and the call throws.
            // The catch then shows a toast through MainActivity.instance asking the user to reopen
            // the page.
            try {
                fragment.getActivity().setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
