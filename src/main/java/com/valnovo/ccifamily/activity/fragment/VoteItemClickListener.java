/*
 * Opens VoteDetailActivity for a tapped vote item. The PaperHead at the tapped position is
 * serialized with fastjson and passed as an extra, together with whether the user has voted. The
 * activity is started for a result.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.VoteDetailActivity;
import com.valnovo.ccifamily.bean.PaperHead;

class VoteItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener
{
	final ActivityVoteFragment voteFragment;

	VoteItemClickListener(ActivityVoteFragment fragment) {
        voteFragment = fragment;
    }

	@Override
	public void onItemClick(View view, int position)
	{
		Intent intent = new Intent(voteFragment.getActivity(), VoteDetailActivity.class);
		// position indexes the adapter's data list directly, and the cast expects that list to
		// hold PaperHead items.
		PaperHead paperHead = (PaperHead) voteFragment.adapter.getData()
				.get(position);

		String jsonOut = JSON.toJSONString(paperHead);
		intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", jsonOut);
		intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", paperHead.getIsUserVoted());
		// Starting from the fragment delivers the result to voteFragment's onActivityResult under
		// request code 2012.
		voteFragment.startActivityForResult(intent, 2012);
	}
}
