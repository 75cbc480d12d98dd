/*
 * Screen that hosts one EvolutionFragment, created new on each createFragment call.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.EvolutionFragment;

public class EvolutionActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new EvolutionFragment();
    }
}
