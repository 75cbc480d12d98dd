/*
 * Hosts a public notice search fragment in the single-fragment base activity, passing it no
 * arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.SearchPubNoticeFragment;

public class SearchPubNoticeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new SearchPubNoticeFragment();
    }
}
