/*
 * Supplies an ExpressQueryFragment, created without any arguments, as this activity's single
 * fragment.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ExpressQueryFragment;

public class ExpressQueryActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        return new ExpressQueryFragment();
    }
}
