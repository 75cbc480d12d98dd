package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.OvertimeByMonthFragment;

/**
 * Single-fragment screen whose only content is a new OvertimeByMonthFragment returned from
 * createFragment to the SingleFragmentActivity base.
 */
public class WorkOvertimeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new OvertimeByMonthFragment();
    }
}
