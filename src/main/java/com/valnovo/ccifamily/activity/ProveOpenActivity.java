/*
 * Screen whose content is a ProveOpenFragment, built new on each createFragment call without any
 * arguments or intent data.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ProveOpenFragment;

public class ProveOpenActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new ProveOpenFragment();
    }
}
