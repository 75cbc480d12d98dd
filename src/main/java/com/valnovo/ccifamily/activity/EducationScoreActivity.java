/*
 * Hosts an EducationScoreFragment. onSaveInstanceState is overridden with an empty body that does
 * not call super, so this activity writes nothing into outState.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.EducationScoreFragment;

public class EducationScoreActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new EducationScoreFragment();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
