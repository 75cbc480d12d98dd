/*
 * Courseware list screen that copies the class number and class name from the launching Intent
 * into the arguments of a new CoursewareListFragment, under the same keys.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.CoursewareListFragment;

public class CoursewareListActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        // getStringExtra gives null for a missing extra, and that null is stored as the argument
        // rather than omitted; the fragment must read these exact keys.
        String class_no = getIntent().getStringExtra("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_no");
        String class_name = getIntent().getStringExtra("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_name");
        Bundle bundle = new Bundle();
        CoursewareListFragment fragment = new CoursewareListFragment();
        bundle.putString("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_no", class_no);
        bundle.putString("com.valnovo.ccifamily.ccm.activity.CoursewareListFragment.class_name", class_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
