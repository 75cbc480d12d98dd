package com.valnovo.ccifamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.SearchFragment;

/**
 * 课程搜索: hosts SearchFragment as its single fragment.
 */
public class SearchActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // SearchFragment reads its search_key/search_type from its arguments: the intent's extras (none from the tab)
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        return fragment;
    }
}
