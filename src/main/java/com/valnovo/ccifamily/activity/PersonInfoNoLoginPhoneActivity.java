/*
 * Screen for a PersonInfoNoLoginPhoneFragment. Two string extras, the employee number and the
 * phone, are read from the intent and copied into the fragment's arguments under the same keys.
 * The fragment must read those exact keys, and any missing extra is passed on as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment;

public class PersonInfoNoLoginPhoneActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        // Both keys are prefixed with the fragment's class name, and the same strings are used
        // again below when writing the arguments.
        String empno = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo");
        String mPHONE = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE");

        Fragment fragment = new PersonInfoNoLoginPhoneFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo", empno);
        arguments.putString("com.valnovo.ccifamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE", mPHONE);

        fragment.setArguments(arguments);

        return fragment;

    }
}
