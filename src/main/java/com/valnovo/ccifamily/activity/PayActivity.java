/*
 * Screen whose content is a PayFragment, built new on each createFragment call without arguments
 * or intent data.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PayFragment;

public class PayActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PayFragment();
    }
}
