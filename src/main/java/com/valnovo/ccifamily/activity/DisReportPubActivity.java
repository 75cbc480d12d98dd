/*
 * Supplies a DisReportPubFragment, created without any arguments, as the only fragment shown by
 * this activity.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DisReportPubFragment;

public class DisReportPubActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        Fragment fragment = new DisReportPubFragment();

        return fragment;
    }
}
