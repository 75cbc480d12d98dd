package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.HealthCheckResultFragment;

/**
 * 社保体检: hosts HealthCheckResultFragment and passes the notice year extra on under the same key
 * (null when opened from the menu).
 */
public class HealthCheckResultActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String key = ".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear";
        Bundle bundle = new Bundle();
        bundle.putString(key, getIntent().getStringExtra(key));
        Fragment fragment = new HealthCheckResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
