/*
 * Creates a SalarySureFragment and passes on the complain_type extra from the launching intent as
 * its only argument, using the same key for both.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalarySureFragment;

public class SalarySureActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String complainType = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type");
        // When the intent lacks the extra, the argument is stored as null.
        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", complainType);
        Fragment fragment = new SalarySureFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
