/*
 * Hosts a LeaveMessageFragment and forwards the html id from the launching intent into the
 * fragment's arguments under the same key.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.LeaveMessageFragment;

public class LeaveMessageActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();
		// A missing extra is forwarded as null. The extra and the argument use this exact key
		// string, spelling included.
		String htmlId = intent.getStringExtra("com.valnovo.ccifamily.acitivity.LeaveMessageFragment.htmlid");
		Fragment f = new LeaveMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.valnovo.ccifamily.acitivity.LeaveMessageFragment.htmlid", htmlId);
		f.setArguments(bundle);
		return f;
	}
	
}
