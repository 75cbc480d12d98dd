package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.WomenRecordPartyFragment;

/**
 * Single-fragment screen whose only content is a new WomenRecordPartyFragment returned from
 * createFragment to the SingleFragmentActivity base.
 */
public class WomenRecordPartyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new WomenRecordPartyFragment();
    }
}
