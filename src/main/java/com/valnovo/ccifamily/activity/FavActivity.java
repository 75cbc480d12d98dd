/*
 * Supplies a FavFragment, created without arguments, as this activity's only fragment.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.FavFragment;

public class FavActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new FavFragment();
    }
}
