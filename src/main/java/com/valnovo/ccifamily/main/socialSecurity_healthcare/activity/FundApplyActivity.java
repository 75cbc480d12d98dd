package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.FundApplyFragment;

/**
 * 公积金支取 form: opened from its list with the row as "jsonStr" (none for a new one) and "pType";
 * both are passed to FundApplyFragment under the keys it reads.
 */
public class FundApplyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", getIntent().getStringExtra("jsonStr"));
        Fragment fragment = new FundApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
