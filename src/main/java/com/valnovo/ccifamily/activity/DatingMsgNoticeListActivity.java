/*
 * Hosts a DatingMsgNoticeListFragments instance with an empty argument bundle, so the fragment's
 * arguments are a bundle with no keys rather than null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgNoticeListFragments;

public class DatingMsgNoticeListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new DatingMsgNoticeListFragments();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
}
