package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.InsuReimburseFragment;

/**
 * 保险报销 form: opened from its list with the row as "jsonStr" (none for a new one) and "pType";
 * both are passed to InsuReimburseFragment under the keys it reads.
 */
public class InsuReimburseActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("pType", getIntent().getStringExtra("pType"));
        bundle.putString("jsonStr", getIntent().getStringExtra("jsonStr"));
        Fragment fragment = new InsuReimburseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
