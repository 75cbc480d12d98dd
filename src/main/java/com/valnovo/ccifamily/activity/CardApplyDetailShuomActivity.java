/*
 * Shows a CardApplyDetailShuomFragment as the activity's single fragment, created without
 * arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CardApplyDetailShuomFragment;

public class CardApplyDetailShuomActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CardApplyDetailShuomFragment();
    }
}
