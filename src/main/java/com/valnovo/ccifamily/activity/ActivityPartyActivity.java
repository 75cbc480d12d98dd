package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ActivityPartyFragment;

/**
 * Hosts ActivityPartyFragment. The event JSON arrives as an extra and is handed on as the
 * fragment's argument under the same key.
 */
public class ActivityPartyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String key = ActivityPartyFragment.class.getName() + ".activitystr";
        ActivityPartyFragment fragment = new ActivityPartyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(key, getIntent().getStringExtra(key));
        fragment.setArguments(bundle);
        return fragment;
    }
}
