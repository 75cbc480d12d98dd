/*
 * Single-fragment screen that supplies a new DatingFindActiveAllListFragment with no arguments
 * through the base class's createFragment hook.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingFindActiveAllListFragment;

public class DatingFindActiveAllListActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		Fragment fragment = new DatingFindActiveAllListFragment();
		
		return fragment;
	}

}
