package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CardApplyFragment;

/**
 * Hosts CardApplyFragment, the list of my bank-card applications.
 */
public class CardApplyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new CardApplyFragment();
    }
}
