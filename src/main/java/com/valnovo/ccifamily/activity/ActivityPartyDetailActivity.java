package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ActivityPartyDetailFragment;

/**
 * Hosts ActivityPartyDetailFragment (sign-up for an event). The event JSON arrives as an extra and
 * is handed on as the fragment's argument under the same key.
 */
public class ActivityPartyDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        ActivityPartyDetailFragment fragment = new ActivityPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ActivityPartyDetailFragment.ACTIVITY_STR,
                getIntent().getStringExtra(ActivityPartyDetailFragment.ACTIVITY_STR));
        fragment.setArguments(bundle);
        return fragment;
    }
}
