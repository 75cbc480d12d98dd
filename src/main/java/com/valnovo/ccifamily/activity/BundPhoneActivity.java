package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.BundPhoneFragment;

/**
 * Binds a phone number to the account (BundPhoneFragment); the bound number comes back to the
 * caller under the "phone" extra.
 */
public class BundPhoneActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new BundPhoneFragment();
    }
}
