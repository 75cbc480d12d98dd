/*
 * Supplies a DisReportDetailFragment, created without arguments, as the only fragment of this
 * activity.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DisReportDetailFragment;

public class DisReportDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        return new DisReportDetailFragment();
    }
}
