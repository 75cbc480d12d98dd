package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.ReimburseArchiveFragment;

/**
 * 保险备案 form: opened from its list with the row as "jsonStr" (none for a new one) and "pType";
 * both are passed to ReimburseArchiveFragment under the keys it reads.
 */
public class ReimburseArchiveActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("ReimburseArchiveFragment.FormType", getIntent().getStringExtra("pType"));
        bundle.putString("ReimburseArchiveFragment.Reimburse", getIntent().getStringExtra("jsonStr"));
        Fragment fragment = new ReimburseArchiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
