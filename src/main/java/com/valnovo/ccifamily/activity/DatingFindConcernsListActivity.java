/*
 * Maps the TabPosition extra (0 to 3) to a screen title and to the FindPosition argument of a new
 * DatingFindConcernsListFragment. A missing extra counts as 0. Any other value leaves the default
 * title and keeps findPosition at its initial 0.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingFindConcernsListFragment;

public class DatingFindConcernsListActivity extends SingleFragmentActivity {
	private int findPosition = 0;
	
	@Override
	protected Fragment createFragment() {
		
		int tabPosition = getIntent().getIntExtra("TabPosition", 0);
		switch (tabPosition) {
		case 0:
			this.setTitle("谁看过我");
			findPosition = 0;
			break;
		case 1:
			this.setTitle("谁喜欢我");
			findPosition = 1;
			break;
		case 2:
			this.setTitle("我喜欢谁");
			findPosition = 2;
			break;
		case 3:
			this.setTitle("互相喜欢");
			findPosition = 3;
			break;

		default:
			break;
		}

		int defaultPosition = DatingFindConcernsListFragment.DEFAULT_VALUE;
		Bundle args = new Bundle();
		args.putInt("FindPosition", findPosition);
		Fragment fragment = new DatingFindConcernsListFragment();
		fragment.setArguments(args);
		return fragment;
	}

}
