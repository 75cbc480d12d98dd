/*
 * Fragments of this type receive onHomeSelected from BaseActivity's home item; the default does
 * nothing.
 */
package com.valnovo.ccifamily.activity.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

	public void onHomeSelected() {
	}

}
