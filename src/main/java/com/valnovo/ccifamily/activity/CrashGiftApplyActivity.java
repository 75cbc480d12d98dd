/*
 * Single-fragment screen whose only content is a new CrashGiftApplyFragment, supplied through the
 * base class's createFragment hook.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CrashGiftApplyFragment;

public class CrashGiftApplyActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CrashGiftApplyFragment();
	}

}
