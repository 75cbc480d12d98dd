/*
 * Hosts a single LeaveFragment by returning a new instance from SingleFragmentActivity's
 * createFragment hook.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.LeaveFragment;

public class LeaveActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new LeaveFragment();
	}

}
