/*
 * Hosts a single DatingMsgAuthorityDatailFragment and relays three intent extras to it: the member
 * employee number and the message type as strings, and a serializable DatingAuthority. Each value
 * is copied under the same key it was read from, so the launching code and the fragment must both
 * use these exact keys. Any extra the caller omits arrives in the fragment as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgAuthorityDatailFragment;
import com.valnovo.ccifamily.bean.DatingAuthority;

public class DatingMsgAuthorityDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String empNo = this.getIntent().getStringExtra("DatingMemberFragment.Member_EmpNo");
        String msgType = this.getIntent().getStringExtra("DatingMemberFragment.Msg_Type");
        DatingAuthority authority = (DatingAuthority) this.getIntent().getSerializableExtra("DatingMemberFragment.Authority");
        Fragment fragment = new DatingMsgAuthorityDatailFragment();
        Bundle args = new Bundle();
        args.putString("DatingMemberFragment.Member_EmpNo", empNo);
        args.putString("DatingMemberFragment.Msg_Type", msgType);
        args.putSerializable("DatingMemberFragment.Authority", authority);
        fragment.setArguments(args);
        return fragment;
    }
}
