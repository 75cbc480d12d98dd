/*
 * Screen for a PromoterOrderReportsFragment. The int report-type extra is copied into the
 * fragment's arguments under the same key, so that key string must be matched exactly as written.
 * A missing extra becomes -1.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PromoterOrderReportsFragment;

public class PromoterOrderReportsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        int reportType = getIntent().getIntExtra("PromoterOrderReportsFragment.reprot_type", -1);

        Fragment fragment = new PromoterOrderReportsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("PromoterOrderReportsFragment.reprot_type", reportType);
        fragment.setArguments(arguments);

        return fragment;
    }
}
