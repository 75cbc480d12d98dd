/*
 * Hosts one fragment in the fragmentContainer of activity_default on top of BaseActivity. It adds
 * the result of createFragment only when no fragment was restored there.
 */
package com.valnovo.ccifamily.activity.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;

public abstract class TransActionBarActivity extends BaseActivity {
	private Fragment contentFragment;

	/**
	 * 请在子类重写此方法初始化Fragment
	 */
	protected abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);

		FragmentManager fm = this.getSupportFragmentManager();
		contentFragment = fm.findFragmentById(R.id.fragmentContainer);
		if (contentFragment == null) {
			contentFragment = createFragment();
			// Unlike SingleFragmentActivity there is no null check here, so createFragment has to
			// return a fragment.
			fm.beginTransaction().add(R.id.fragmentContainer, contentFragment).commit();
		}
	}

}
