package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.SearchFragment;

/**
 * 课程搜索: hosts SearchFragment as its single fragment.
 */
public class SearchActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new SearchFragment();
    }
}
