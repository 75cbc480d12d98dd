/*
 * Supplies SingleFragmentActivity, through its createFragment override, with a fresh
 * UserInfoFragment to host as its one fragment.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.UserInfoFragment;

/**
 * 个人信息
 */
public class UserInfoActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // Built without arguments, so no intent extras reach the fragment.
        return new UserInfoFragment();
    }
}
