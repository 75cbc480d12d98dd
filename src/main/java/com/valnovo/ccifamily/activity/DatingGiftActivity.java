package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingGiftFragment;

/**
 * Forwards the DatingGiftFragment.state Intent extra, unchanged and under the same key, as an
 * argument of the DatingGiftFragment it returns. A missing extra is forwarded as null.
 */
public class DatingGiftActivity extends SingleFragmentActivity {
	private DatingGiftFragment giftFragment;

	@Override
	protected Fragment createFragment() {
		giftFragment = new DatingGiftFragment();
		String state = getIntent().getStringExtra("DatingGiftFragment.state");
		Bundle args = new Bundle();
		Fragment fragment = new DatingGiftFragment();
		args.putString("DatingGiftFragment.state", state);
		fragment.setArguments(args);
		
		return fragment;
	}
	
}
