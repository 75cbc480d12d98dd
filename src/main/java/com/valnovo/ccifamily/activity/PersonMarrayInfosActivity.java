/*
 * Screen for a PersonMarrayInfosFragment. The string extra is copied from the intent into the
 * fragment's arguments under the same key, so the sender and the fragment must use that exact key.
 * A missing extra reaches the fragment as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonMarrayInfosFragment;

public class PersonMarrayInfosActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        //info
        String personalMarrayInfo = getIntent()
                .getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr");

        Fragment fragment = new PersonMarrayInfosFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr",
                personalMarrayInfo);

        fragment.setArguments(arguments);

        return fragment;

    }
}
