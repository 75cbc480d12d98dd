/*
 * Screen that hosts FirstFragment and sends back presses to the application instead of simply
 * finishing.
 */
package com.valnovo.ccifamily.ccm.activity;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.FirstFragment;

public class FirstActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {
        return new FirstFragment();
    }

    /**
     * Back calls exitApp on the com.valnovo.ccifamily application class, so the application
     * context must be an instance of that class.
     */
    @Override
    public void onBackPressed() {
        ((CrashApplication) getApplicationContext()).exitApp();
    }
}
