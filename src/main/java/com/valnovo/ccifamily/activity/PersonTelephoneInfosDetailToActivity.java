/*
 * Screen for a PersonTelephoneInfosDetailToFragment. The employee string and the previous phone
 * number are read from the intent and copied into the fragment's arguments under the same keys, so
 * sender and fragment must agree on them. Any missing extra is passed on as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonTelephoneInfosDetailToFragment;

public class PersonTelephoneInfosDetailToActivity extends SingleFragmentActivity
                       {

    @Override
    protected Fragment createFragment() {

        //info
        String pp = getIntent()
                .getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr");
        // Holds the pastphoneNum extra, while pp above holds the employee string. Both keys name
        // the fujinfamily package, so they must be matched exactly as written.
        String we = getIntent()
                .getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum");
        Fragment fragment = new PersonTelephoneInfosDetailToFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr", pp);
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum",we);
        fragment.setArguments(arguments);
        return fragment;
    }
}
