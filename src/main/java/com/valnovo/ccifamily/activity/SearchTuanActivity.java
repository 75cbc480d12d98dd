/*
 * Hosts a search fragment and forwards the search key from the launching intent as that fragment's
 * argument, under the same key.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.SearchTuanFragment;

public class SearchTuanActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // When the intent has no search key this is null, and null is stored in the arguments as
        // is.
        String search_key = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key");

        Fragment fragment = new SearchTuanFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key", search_key);
        fragment.setArguments(args);
        return fragment;
    }
}
