package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.AttendanceByWeekFragment;

/**
 * Hosts the attendance view, AttendanceByWeekFragment.
 */
public class AttendanceActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new AttendanceByWeekFragment();
    }
}
