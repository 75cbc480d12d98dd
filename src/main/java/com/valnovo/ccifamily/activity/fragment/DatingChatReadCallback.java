/*
 * When marking a chat as read succeeds, hides the unread-count badge in the given row view. It
 * then sets RESULT_OK on the host activity for whichever activity started it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingChatReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgChatListFragment fragment;

    final View view;

    DatingChatReadCallback(DatingMsgChatListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            // If the badge view is missing, only a toast asks the user to go back and re-enter.
            // The result is still set.
            if (this.view.findViewById(R.id.chat_num) != null) {
                // INVISIBLE keeps the badge's space in the row, unlike GONE.
                this.view.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(this.fragment.getActivity(), "設置數量出現問題，返回重新進入", Toast.LENGTH_SHORT).show();
            }

            this.fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
