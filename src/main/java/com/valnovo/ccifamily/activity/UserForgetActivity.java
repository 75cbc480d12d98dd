/*
 * Supplies a new UserForgetFragment as the single fragment this activity hosts.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.UserForgetFragment;

public class UserForgetActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String userNo = intent.getStringExtra("userNo");
        // The fragment is created without arguments, so it receives none of the intent's extras.
        return new UserForgetFragment();
    }
}
