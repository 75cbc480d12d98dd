/*
 * Shows the study records by hosting a single StuLogFragment.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.StuLogFragment;

/**
 * 学习记录
 */
public class StuLogActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // A new fragment is created on each call, with no arguments passed to it.
        return new StuLogFragment();
    }
}
