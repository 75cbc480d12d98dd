/*
 * Opens a ChangeEmailFragment and hands it the org_email string from the intent. The same extra
 * key is used both to read the intent and to write the fragment arguments, so the fragment
 * receives the value under that exact key.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ChangeEmailFragment;

public class ChangeEmailActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		String org_email = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email");
		Fragment changeEmailFragment = new ChangeEmailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email", org_email);
		changeEmailFragment.setArguments(bundle);
		return changeEmailFragment;
	}

}
