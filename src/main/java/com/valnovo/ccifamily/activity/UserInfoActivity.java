/*
 * Passes the user-info string extra from the launching intent to a new UserInfoFragment, as an
 * argument under the same key.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.UserInfoFragment;

public class UserInfoActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String userInfo = intent.getStringExtra("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo");
        Fragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        // If the extra is missing, null is stored under the key.
        bundle.putString("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo", userInfo);
        userInfoFragment.setArguments(bundle);
        return userInfoFragment;
    }
}
