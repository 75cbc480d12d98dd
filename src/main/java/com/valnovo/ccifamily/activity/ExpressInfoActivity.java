/*
 * Supplies an ExpressInfoFragment, created without arguments, as the single fragment shown by this
 * activity.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ExpressInfoFragment;

public class ExpressInfoActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        ExpressInfoFragment fragment = new ExpressInfoFragment();


        return fragment;
    }
}
