/*
 * Shows one community's details. The string extra passed to this activity is copied under the same
 * key into a new CommunityDetailFragment's arguments. The fragment is kept in a field and returned
 * as the activity's content.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.CommunityDetailFragment;

public class CommunityDetailActivity extends SingleFragmentActivity {

    private CommunityDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        String str = getIntent().getStringExtra("CommunityDetailFragment.communityStr");

        CommunityDetailFragment fragment = new CommunityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CommunityDetailFragment.communityStr", str);
        fragment.setArguments(bundle);
        detailFragment = fragment;
        return detailFragment;
    }
}
