package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.InsuranceTransferFragment;

/**
 * 社保转移 form: opened from its list with the row as "jsonStr" (none for a new one) and "pType";
 * both are passed to InsuranceTransferFragment under the keys it reads.
 */
public class InsuranceTransferActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("InsuranceTransferFragment.FormType", getIntent().getStringExtra("pType"));
        bundle.putString("InsuranceTransferFragment.InsTransfer", getIntent().getStringExtra("jsonStr"));
        Fragment fragment = new InsuranceTransferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
