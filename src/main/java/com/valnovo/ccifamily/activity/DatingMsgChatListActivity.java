/*
 * Hosts a DatingMsgChatListFragment whose list is chosen by the integer extra heart0_or_stranger1.
 * It also exposes the live activity through a static reference so other code can ask it to reload
 * chats. The reference is set in createFragment and cleared in onDestroy, so getInstance returns
 * null outside that window.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgChatListFragment;

public class DatingMsgChatListActivity extends SingleFragmentActivity {

    private DatingMsgChatListFragment fragment;

    private static DatingMsgChatListActivity instance;

    private int position = 0;

    public static DatingMsgChatListActivity getInstance() {
        return instance;
    }

    @Override
    protected Fragment createFragment() {
        instance = this;
        // A value of 0 titles the screen 心动对象 and 1 titles it 陌生人. Any other value keeps the
        // default title and leaves position at 0, so the fragment gets the first list.
        int flag = this.getIntent().getIntExtra("heart0_or_stranger1",0);
        switch (flag){
            case 0:setTitle("心动对象");
                position = 0;
                break;
            case 1:setTitle("陌生人");
                position = 1;
                break;
        }
        Bundle args = new Bundle();
        args.putInt("FindPosition_and_MSGchatPosition", position);
        fragment = new DatingMsgChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新会话列表并返回 RESULT_OK
     */
    public void refreshList() {
        // Does nothing until createFragment has stored the fragment, so no result is set before
        // then.
        if (fragment != null) {
            fragment.reloadChats();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
