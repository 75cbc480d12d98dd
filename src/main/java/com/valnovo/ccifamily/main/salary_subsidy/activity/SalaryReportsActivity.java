/*
 * Hosts a freshly created SalaryReportsFragment, passing it no arguments and reading nothing from
 * the launching intent.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalaryReportsFragment;

public class SalaryReportsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new SalaryReportsFragment();
    }
}
