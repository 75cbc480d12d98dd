package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class DatingChatReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgChatListFragment this$0;

    final View val$view;

    DatingChatReadCallback(DatingMsgChatListFragment datingMsgChatListFragment, View view) {
        this.this$0 = datingMsgChatListFragment;
        this.val$view = view;
    }

    @Override
    public void callback(boolean success, String respText, HttpJsonAsyncOptions options) {
        if (success) {
            if (this.val$view.findViewById(R.id.chat_num) != null) {
                this.val$view.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(this.this$0.getActivity(), "設置數量出現問題，返回重新進入", Toast.LENGTH_SHORT).show();
            }

            this.this$0.getActivity().setResult(-1);
        }
    }
}
