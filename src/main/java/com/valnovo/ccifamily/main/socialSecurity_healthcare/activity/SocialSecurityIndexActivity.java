package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment.SocialSecurityIndexFragment;

/**
 * 社保自主服务: hosts SocialSecurityIndexFragment, the entry to the transfer, reimbursement and
 * record lists.
 */
public class SocialSecurityIndexActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new SocialSecurityIndexFragment();
    }
}
