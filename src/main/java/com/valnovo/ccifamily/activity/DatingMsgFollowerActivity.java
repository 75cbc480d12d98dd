/*
 * Shows a DatingMsgFollowerFragment and sets RESULT_OK as the fragment is created, before the user
 * does anything on the screen.
 */
package com.valnovo.ccifamily.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgFollowerFragment;

public class DatingMsgFollowerActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setResult(Activity.RESULT_OK);
        return new DatingMsgFollowerFragment();
    }
}
