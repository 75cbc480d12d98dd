/*
 * Opens the authority detail screen for a tapped entry, passing the entry's employee number, a
 * fixed message type of "2" and the authority object itself. It launches through the adapter's
 * owning fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.DatingMsgAuthorityDetailActivity;
import com.valnovo.ccifamily.bean.DatingAuthority;

class AuthorityItemClickListener2 implements View.OnClickListener {

	final DatingMsgAuthorityOtherFragment.AuthorityAdapter adapter;
	final DatingAuthority authority;

	AuthorityItemClickListener2(DatingMsgAuthorityOtherFragment.AuthorityAdapter authorityAdapter, DatingAuthority datingAuthority) {
		this.adapter = authorityAdapter;
		this.authority = datingAuthority;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),DatingMsgAuthorityDetailActivity.class);
		intent.putExtra("DatingMemberFragment.Member_EmpNo",authority.getEmpNo());
		intent.putExtra("DatingMemberFragment.Msg_Type","2");
		// This overload of putExtra only compiles if DatingAuthority is Serializable or
		// Parcelable, and the detail activity must read it back under the same key.
		intent.putExtra("DatingMemberFragment.Authority",authority);
		adapter.fragment.startActivity(intent);
	}
}
