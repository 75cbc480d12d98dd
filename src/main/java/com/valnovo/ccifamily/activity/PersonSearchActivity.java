/*
 * Screen for a PersonSerchFragment. The target_type string is read from the intent's extras bundle
 * and copied into the fragment's arguments under the same key, PersonSerchFragment.target_type,
 * which the fragment must read unchanged.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonSerchFragment;

public class PersonSearchActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String fileType = getIntent().getExtras().getString("PersonSerchFragment.target_type");
        Fragment fragment = new PersonSerchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PersonSerchFragment.target_type", fileType);
        fragment.setArguments(arguments);
        return fragment;
    }
}
