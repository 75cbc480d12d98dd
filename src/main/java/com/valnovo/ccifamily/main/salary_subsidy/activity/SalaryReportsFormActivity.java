/*
 * Creates a SalaryReportsFormFragment and hands it the begin and end date strings from the
 * launching intent as arguments under the same keys.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalaryReportsFormFragment;

public class SalaryReportsFormActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String beginDate = getIntent().getStringExtra("SalaryReportsFormFragment.beginDate");
        String endDate = getIntent().getStringExtra("SalaryReportsFormFragment.endDate");
        SalaryReportsFormFragment fragment = new SalaryReportsFormFragment();
        // Missing extras reach the fragment as null values, and no format check is made here.
        Bundle bundle = new Bundle();
        bundle.putString("SalaryReportsFormFragment.beginDate", beginDate);
        bundle.putString("SalaryReportsFormFragment.endDate", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }
}
