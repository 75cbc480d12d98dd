/*
 * Builds the fragment with no arguments, so nothing from the launching intent reaches it.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ActivityPartyRecordFragment;

/**
 * Hosts ActivityPartyRecordFragment, the events and votes overview.
 */
public class ActivityPartyRecordActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Each call returns a new fragment instance.
        return new ActivityPartyRecordFragment();
    }
}
