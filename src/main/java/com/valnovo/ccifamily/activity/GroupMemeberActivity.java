/*
 * Shows a GroupMemberFragment as the activity's only content, passing no intent extras or
 * arguments to it.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.GroupMemberFragment;

public class GroupMemeberActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new GroupMemberFragment();
    }

}
