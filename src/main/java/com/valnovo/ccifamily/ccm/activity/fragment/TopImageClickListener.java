/*
 * Opens DetailActivity for the courseware number at the tapped top image's index, and ignores
 * indexes outside the list.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Intent;

import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.view.MainTopHorizontalScrollView;

import java.util.List;

/**
 * A tap on top image i opens the courseware whose number is coursewares[i].
 */
class TopImageClickListener implements MainTopHorizontalScrollView.OnImageClickListener {
	final CcmMainFragment fragment;
	final List<String> coursewares;

	TopImageClickListener(CcmMainFragment fragment, List<String> coursewares) {
		this.fragment = fragment;
		this.coursewares = coursewares;
	}

	@Override
	public void onImageClick(int position) {
		// Example: with 2 numbers in the list, a tap on position 2 or on -1 does nothing, so a
		// list shorter than the images causes no exception.
		if (position < 0 || position >= coursewares.size()) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		intent.putExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", coursewares.get(position));
		fragment.startActivity(intent);
	}
}
