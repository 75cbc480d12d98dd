/*
 * Supplies SingleFragmentActivity, through its createFragment override, with a fresh
 * UserFavFragment to host as its one fragment.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.UserFavFragment;

/**
 * 我的收藏
 */
public class UserFavActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // Built without arguments, so no intent extras reach the fragment.
        return new UserFavFragment();
    }
}
