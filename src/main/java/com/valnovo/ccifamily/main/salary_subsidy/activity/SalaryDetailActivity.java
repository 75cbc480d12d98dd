/*
 * Creates a SalaryDetailFragment whose arguments are the year, month, condition and title name,
 * copied from the launching intent under the same keys.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalaryDetailFragment;

public class SalaryDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Log.i("yl-3---createFragment","SalaryDetailActivity");
        String month = getIntent().getStringExtra("SalaryDetailFragment.Month");
        String year = getIntent().getStringExtra("SalaryDetailFragment.Year");
        String conditon = getIntent().getStringExtra("SalaryDetailFragment.Condition");
        String titleName = getIntent().getStringExtra("SalaryDetailFragment.TitleName");
        // An extra the intent lacks is stored as null in the arguments rather than being left out.
        Fragment fragment = new SalaryDetailFragment();
        Bundle bundle = new Bundle();
        // The month is concatenated to an empty string, so a null month is logged as the text
        // null.
        Log.i("yl-3---queryW__Fra_m", "" + month);
        bundle.putString("SalaryDetailFragment.Year", year);
        bundle.putString("SalaryDetailFragment.Month", month);
        bundle.putString("SalaryDetailFragment.Condition", conditon);
        bundle.putString("SalaryDetailFragment.TitleName", titleName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
