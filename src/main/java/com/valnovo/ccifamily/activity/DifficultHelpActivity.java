/*
 * Supplies a DifficultHelpNewFragment, created with no arguments, as this activity's single
 * fragment.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DifficultHelpNewFragment;

public class DifficultHelpActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DifficultHelpNewFragment();
    }
}
