/*
 * Screen that forwards the integer type extra into a new IndexFragment's arguments and, like
 * FirstActivity, sends back presses to the application's exitApp.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.IndexFragment;

public class IndexActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {
        // getExtras returns null when the Intent carries no extras, so the launcher must supply
        // some; if the type key is absent, getInt gives 0.
        Bundle extras = getIntent().getExtras();
        int type = extras.getInt("com.valnovo.ccifamily.ccm.activity.fragment.type");
        IndexFragment indexFragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.valnovo.ccifamily.ccm.activity.fragment.type", type);
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public void onBackPressed() {
        ((CrashApplication) getApplicationContext()).exitApp();
    }
}
