package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMemberFragment;

/**
 * Forwards the DatingMemberFragment.Member_EmpNo Intent extra, unchanged and under the same key,
 * as an argument of the DatingMemberFragment it returns.
 */
public class DatingMemberActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String empNo = getIntent().getStringExtra("DatingMemberFragment.Member_EmpNo");

        DatingMemberFragment fragment = new DatingMemberFragment();
        Bundle args = new Bundle();
        args.putString("DatingMemberFragment.Member_EmpNo", empNo);
        fragment.setArguments(args);

        return fragment;
    }

}
