/*
 * About-us screen that hosts one AboutUsFragment, created new on each createFragment call.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.AboutUsFragment;

/**
 * 关于我们
 */
public class AboutUsActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new AboutUsFragment();
    }
}
