/*
 * Click handler bound to one DatingAuthority row. It opens DatingMsgAuthorityDetailActivity from
 * the adapter's fragment and passes the applicant's employee number, message type "1" and the
 * authority object as extras.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.DatingMsgAuthorityDetailActivity;
import com.valnovo.ccifamily.bean.DatingAuthority;

class AuthorityItemClickListener implements View.OnClickListener {

    final DatingMsgAuthorityMineFragment.AuthorityAdapter adapter;

    final DatingAuthority authority;

    AuthorityItemClickListener(DatingMsgAuthorityMineFragment.AuthorityAdapter adapter, DatingAuthority authority) {
        this.adapter = adapter;
        this.authority = authority;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), DatingMsgAuthorityDetailActivity.class);
        // These key strings must match the ones the detail activity reads.
        intent.putExtra("DatingMemberFragment.Member_EmpNo", authority.getApplyEmpNo());
        intent.putExtra("DatingMemberFragment.Msg_Type", "1");
        // This putExtra overload only compiles if DatingAuthority is Serializable or Parcelable.
        intent.putExtra("DatingMemberFragment.Authority", authority);
        adapter.fragment.startActivity(intent);
    }
}
