/*
 * Screen for a PubNoticeFragment built by newInstance from the intent's showTitle string extra,
 * which is null when the extra is absent.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PubNoticeFragment;

public class PubNoticeActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String showTitle = intent.getStringExtra("showTitle");
        return PubNoticeFragment.newInstance(showTitle);
    }
}
