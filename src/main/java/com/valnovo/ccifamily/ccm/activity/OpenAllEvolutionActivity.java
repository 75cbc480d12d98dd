/*
 * Screen that hosts one OpenAllEvolutionFragment, created new on each createFragment call.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.OpenAllEvolutionFragment;

public class OpenAllEvolutionActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new OpenAllEvolutionFragment();
    }
}
