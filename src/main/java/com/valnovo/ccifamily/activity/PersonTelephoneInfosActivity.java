/*
 * Screen for a PersonalTelephoneInfosFragment. The telephone-info string extra is copied from the
 * intent into the fragment's arguments under the same key, so the sender and the fragment must
 * both use that exact key. A missing extra is passed on as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonalTelephoneInfosFragment;

public class PersonTelephoneInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        //info
        String personalTelephoneInfoStr = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr");

        Fragment fragment = new PersonalTelephoneInfosFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr",
                personalTelephoneInfoStr);

        fragment.setArguments(arguments);

        return fragment;
    }
}
