/*
 * Supplies a DatingTop5Fragment, created with no arguments, as this activity's only fragment.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingTop5Fragment;

public class DatingTop5Activity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new DatingTop5Fragment();
    }
}
