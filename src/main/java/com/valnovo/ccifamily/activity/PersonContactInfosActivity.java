/*
 * Screen for a PersonContactInfosFragment. The contact-info string extra is copied from the intent
 * into the fragment's arguments under the same key, so the sender and the fragment must agree on
 * that exact key. A missing extra is passed on as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonContactInfosFragment;

public class PersonContactInfosActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        //info
        String personalContactInfo = getIntent()
                .getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr");

        Fragment fragment = new PersonContactInfosFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr",
                personalContactInfo);

        fragment.setArguments(arguments);
        return fragment;
    }
}
