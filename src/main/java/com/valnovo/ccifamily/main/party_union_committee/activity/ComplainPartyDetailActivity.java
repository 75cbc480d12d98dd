/*
 * Opens the detail of a complaint to the party. The complaint string and its type name are read
 * from the launching intent. Both are copied, under the same keys, into the arguments of a new
 * ComplainPartyDetailFragment, which is returned as the activity's single fragment.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.ComplainPartyDetailFragment;

public class ComplainPartyDetailActivity extends SingleFragmentActivity {

    /**
     * Holds the fragment created in createFragment.
     */
    private ComplainPartyDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        String str = getIntent().getStringExtra("ComplainPartystr");
        String typeName = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type");
        ComplainPartyDetailFragment complainDetailFragment = new ComplainPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ComplainPartystr", str);
        bundle.putString("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type",typeName);
        complainDetailFragment.setArguments(bundle);
        detailFragment = complainDetailFragment;
        return complainDetailFragment;
    }

}
