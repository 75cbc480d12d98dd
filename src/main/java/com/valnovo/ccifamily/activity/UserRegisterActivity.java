/*
 * Supplies a new UserRegisterFragment as the single fragment this activity hosts, with no
 * arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.UserRegisterFragment;

public class UserRegisterActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new UserRegisterFragment();
    }
}
