/*
 * Hosts a single GestureValidPasswordFragment and copies the employee-number extra into the
 * fragment's arguments under the same key string, so callers must put the extra with exactly this
 * key or the fragment gets null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.GestureValidPasswordFragment;

public class GestureValidPasswordActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        String empNo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.GestureValidPasswordFragment.emp_no");
        Fragment fragment = new GestureValidPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.GestureValidPasswordFragment.emp_no", empNo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
