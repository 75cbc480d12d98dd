/*
 * Opens a member's profile when a row in the top-five list is tapped, passing the member's
 * employee number. It then makes the list unfocusable.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.adapter.DatingFindTop5Adapter;
import com.valnovo.ccifamily.bean.DatingMember;

class DatingFindItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
	final DatingFindTop5Adapter adapter;
	final DatingFindPageItemFragment fragment;

	DatingFindItemClickListener(DatingFindPageItemFragment fragment, DatingFindTop5Adapter adapter) {

		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(fragment.getActivity(), DatingMemberActivity.class);
		// The adapter's data is cast to DatingMember, so it must contain only members.
		intent.putExtra("DatingMemberFragment.Member_EmpNo", ((DatingMember) adapter.getData().get(position)).getEmpNo());
		fragment.startActivity(intent);
		// Clearing focusability keeps the recycler view from taking focus, which could otherwise
		// make its container scroll to it.
		fragment.recyclerView.setFocusable(false);
	}
}
