/*
 * Hosts a DifficultHelpAllFragment, copying the Type string extra into its arguments under the
 * same key.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DifficultHelpAllFragment;

public class DifficultHelpAllActivity extends SingleFragmentActivity {

	/**
	 * Assigned at the end of createFragment. A local variable of the same name shadows this field
	 * there, which is why the assignment uses this.
	 */
	private DifficultHelpAllFragment fragment;

	@Override
	protected Fragment createFragment() {

		String type = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DifficultHelpAllFragment.Type");

		DifficultHelpAllFragment fragment = new DifficultHelpAllFragment();

		Bundle args = new Bundle();
		args.putString("com.valnovo.ccifamily.activity.fragment.DifficultHelpAllFragment.Type", type);
		fragment.setArguments(args);

		this.fragment = fragment;
		return fragment;
	}

}
