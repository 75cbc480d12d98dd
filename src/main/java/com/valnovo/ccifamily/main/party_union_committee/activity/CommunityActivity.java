/*
 * Hosts the community list by returning a new CommunityFragment as the single-fragment activity's
 * only content.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.CommunityFragment;

public class CommunityActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CommunityFragment();
    }
}
