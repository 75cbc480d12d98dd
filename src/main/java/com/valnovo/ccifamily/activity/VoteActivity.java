/*
 * Sets the screen title, then supplies a new VoteFragment as the single fragment this activity
 * hosts.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.VoteFragment;

public class VoteActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("投票");
        return new VoteFragment();
    }
}
