package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMemCardFragment;

/**
 * Forwards the keyword Intent extra, unchanged and under the same key, as an argument of the
 * DatingMemCardFragment it returns. A missing extra is passed on as null.
 */
public class DatingMemCardActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		String keyword = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DatingMemCardFragment.keyword");
		DatingMemCardFragment fragment = new DatingMemCardFragment();
		Bundle args = new Bundle();
		args.putString("com.valnovo.fujinfamily.activity.fragment.DatingMemCardFragment.keyword", keyword);
		fragment.setArguments(args);
		return fragment;
	}

}
