/*
 * Hosts a single LibraryAllBookFragment, returning a fresh instance from SingleFragmentActivity's
 * createFragment hook each time it is called.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.LibraryAllBookFragment;

public class LibraryAllBookActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new LibraryAllBookFragment();
	}

}
