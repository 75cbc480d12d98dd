/*
 * Screen for a PersonTelephoneInfosDetailFragment. Two string extras, the phone number and the
 * employee string, are read from the intent and copied into the fragment's arguments under the
 * same keys. The fragment must read those exact keys, and any missing extra arrives as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonTelephoneInfosDetailFragment;

public class PersonTelephoneInfosDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        //info
        String pp = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum");
        String ee = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr");

        Fragment fragment = new PersonTelephoneInfosDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum", pp);
        arguments.putString("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr",ee);
        fragment.setArguments(arguments);
        return fragment;


    }
}
