/*
 * Opens the screen for complaints to the party. The complaint type extra is passed unchanged,
 * under the same key, into a new ComplainPartyFragment's arguments, and that fragment becomes the
 * activity's only content.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.ComplainPartyFragment;

public class ComplainPartyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        // A missing extra gives a null type, which is stored in the bundle as null.
        String type = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type");
        int indexFrg = ComplainPartyFragment.DEFAULT_INDEX;
        bundle.putString("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type",type);
        Fragment fragment = new ComplainPartyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
