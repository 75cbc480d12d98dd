/*
 * Detail screen that passes the courseware number extra through to a new DetailFragment as its
 * argument.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.DetailFragment;

public class DetailActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        String stringExtra = getIntent().getStringExtra("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no");
        Bundle bundle = new Bundle();
        // Stored with putSerializable under the same key; the value is a String, or null when the
        // extra is absent.
        bundle.putSerializable("com.valnovo.ccifamily.ccm.activity.DetailFragment.courseware_no", stringExtra);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
