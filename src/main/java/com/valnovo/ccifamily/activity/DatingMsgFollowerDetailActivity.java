/*
 * Hosts a single DatingMsgFollowerDatailFragment and relays three intent extras to it: the member
 * employee number and the message type as strings, and a serializable DatingFollower. Each value
 * is copied under the same key it was read from, so callers and the fragment must agree on these
 * exact keys. A missing extra reaches the fragment as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgFollowerDatailFragment;
import com.valnovo.ccifamily.bean.DatingFollower;

public class DatingMsgFollowerDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String empNo = this.getIntent().getStringExtra("DatingMemberFragment.Member_EmpNo");
        String msgType = this.getIntent().getStringExtra("DatingMemberFragment.Msg_Type");
        DatingFollower follower = (DatingFollower) this.getIntent().getSerializableExtra("DatingMemberFragment.Follower");
        Fragment fragment = new DatingMsgFollowerDatailFragment();
        Bundle args = new Bundle();
        args.putString("DatingMemberFragment.Member_EmpNo", empNo);
        args.putString("DatingMemberFragment.Msg_Type", msgType);
        args.putSerializable("DatingMemberFragment.Follower", follower);
        fragment.setArguments(args);
        return fragment;
    }
}
