/*
 * Passes a user-info string from the launching Intent to a MyinfoCardFragment through its
 * arguments, under the same key.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.MyinfoCardFragment;

public class MyinfoCardActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        // A missing extra yields null, which is stored in the arguments as is; the fragment must
        // read exactly this key.
        String container = getIntent().getStringExtra("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo");
        Fragment fragment = new MyinfoCardFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo", container);
        fragment.setArguments(args);

        return fragment;

    }

}
