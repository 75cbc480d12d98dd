/*
 * Supplies a new VoteItemFragment as the single fragment this activity hosts, with no arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.VoteItemFragment;

public class VoteItemActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new VoteItemFragment();
    }
}
