/*
 * Hosts a GesturePasswordRegisterFragment and copies the employee number string extra into its
 * arguments under the same key. That key uses the com.valnovo.fujinfamily prefix rather than this
 * app's package name. A missing extra arrives as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.GesturePasswordRegisterFragment;

public class GesturePasswordRegisterActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String empNo = this.getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no");

        Fragment fragment = new GesturePasswordRegisterFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no", empNo);
        fragment.setArguments(args);
        return fragment;
    }
}
