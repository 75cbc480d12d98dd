/*
 * Hosts a single GesturePointPasswordFragment and copies the employee-number extra from the
 * launching intent into the fragment's arguments under the same key, so the fragment reads it from
 * its arguments rather than from this activity's intent.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.GesturePointPasswordFragment;

public class GesturePointPasswordActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // If the caller did not put this extra, empNo is null and null is stored in the bundle.
        String empNo = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.GesturePointPasswordFragment.emp_no");
        Fragment fragment = new GesturePointPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.ccifamily.activity.fragment.GesturePointPasswordFragment.emp_no", empNo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
