/*
 * Screen for a PersondegreeInfosFragment that is built by newInstance from two intent string
 * extras: the education-info string and an h5 value. A missing extra reads as null.
 * onSaveInstanceState is overridden empty without calling super, so nothing is written to
 * outState.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PersondegreeInfosFragment;

public class PersonDegreeInfosActivity extends SingleFragmentActivity {


    @Override
    protected Fragment createFragment() {
        //education info
        String s = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr");
        String h5 = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.h5");
        return PersondegreeInfosFragment.newInstance(s, h5);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
