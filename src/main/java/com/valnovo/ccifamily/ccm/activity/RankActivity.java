/*
 * Shows the study ranking by hosting a single RankFragment.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.RankFragment;

/**
 * 学习排行
 */
public class RankActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // A new fragment is created on each call, with no arguments passed to it.
        return new RankFragment();
    }
}
