/*
 * Hosts the join screen for a community. The intent's community string is forwarded under the same
 * key as an argument of a new CommunityJoinFragment. That fragment is kept in a field and returned
 * as the screen's single fragment.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CommunityJoinFragment;

public class CommunityJoinActivity extends SingleFragmentActivity {

    private CommunityJoinFragment joinFragment;

    @Override
    protected Fragment createFragment() {
        String str = getIntent().getStringExtra("CommunityJoinFragment.communityStr");
        CommunityJoinFragment fragment = new CommunityJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CommunityJoinFragment.communityStr", str);
        fragment.setArguments(bundle);
        joinFragment = fragment;
        return joinFragment;
    }
}
