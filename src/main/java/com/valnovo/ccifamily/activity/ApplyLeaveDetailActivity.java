package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew;

/**
 * Hosts ApplyLeaveDetailFragmentNew. The leave application JSON and the agent number arrive as
 * extras and are handed on as the fragment's arguments under the same keys.
 */
public class ApplyLeaveDetailActivity extends SingleFragmentActivity {
    private static final String LEAVE_APPLY_B_STR = "com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr";
    private static final String AGENT_NO = "com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo";

    @Override
    protected Fragment createFragment() {
        ApplyLeaveDetailFragmentNew fragment = new ApplyLeaveDetailFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString(LEAVE_APPLY_B_STR, getIntent().getStringExtra(LEAVE_APPLY_B_STR));
        bundle.putString(AGENT_NO, getIntent().getStringExtra(AGENT_NO));
        fragment.setArguments(bundle);
        return fragment;
    }
}
