/*
 * Screen whose content is a PromoterStatisticFragment, built new on each createFragment call with
 * no arguments, so no intent data is passed on.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PromoterStatisticFragment;

public class PromoterStatisticActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PromoterStatisticFragment();
    }
}
