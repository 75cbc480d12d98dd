/*
 * Screen for a PersonalBaseInfoFragment. The base-info string extra is copied from the intent into
 * the fragment's arguments under the same key, so the sender and the fragment must both use that
 * exact key. A missing extra reads as null and is passed on as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonalBaseInfoFragment;

public class PersonBaseInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        //baseinfo info
        String personalInfoBaseInfoStr = getIntent()
                .getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr");

        Fragment fragment = new PersonalBaseInfoFragment();

        Bundle arguments = new Bundle();
        // The key names the fujinfamily package rather than ccifamily, so it has to be matched
        // exactly as written.
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr",
                personalInfoBaseInfoStr);

        fragment.setArguments(arguments);

        return fragment;

    }
}
