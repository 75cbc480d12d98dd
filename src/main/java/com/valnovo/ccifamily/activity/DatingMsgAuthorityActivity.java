package com.valnovo.ccifamily.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgAuthorityFragment;

/**
 * Marks its result RESULT_OK as soon as the fragment is created, so the caller receives OK even if
 * the user leaves without acting, unless something later sets another result.
 */
public class DatingMsgAuthorityActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setResult(Activity.RESULT_OK);
        return new DatingMsgAuthorityFragment();
    }
}
