/*
 * Shows a CardExceptionApplyHFragment as the activity's single fragment; no intent data is passed
 * to it.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CardExceptionApplyHFragment;

public class CardExceptionApplyHActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CardExceptionApplyHFragment();
    }

}
