/*
 * Hosts a DatingSearchListFragment and forwards two string extras into its arguments under the
 * same keys: the search keyword, and a JSON string stored under jsonStr. The JSON is passed on as
 * raw text and is not parsed here. Absent extras arrive as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingSearchListFragment;

public class DatingSearchListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String keyword = this.getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DatingSearchListFragment.keyword");
        String result = this.getIntent().getStringExtra("jsonStr");
        Fragment fragment = new DatingSearchListFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.ccifamily.activity.fragment.DatingSearchListFragment.keyword", keyword);
        args.putString("jsonStr", result);

        fragment.setArguments(args);

        return fragment;
    }
}
