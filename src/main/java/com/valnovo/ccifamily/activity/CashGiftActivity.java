/*
 * Shows a CashGiftFragment as the activity's single fragment, with no arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CashGiftFragment;

public class CashGiftActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CashGiftFragment();
    }

}
