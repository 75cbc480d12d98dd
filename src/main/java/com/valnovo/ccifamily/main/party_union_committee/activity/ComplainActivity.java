/*
 * Hosts the complaint screen by returning a new ComplainFragment as the single-fragment activity's
 * content.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.ComplainFragment;

public class ComplainActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new ComplainFragment();
    }
}
