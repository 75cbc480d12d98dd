/*
 * Hosts one CcmFragment in fragmentContainer of the default layout, and each subclass supplies
 * that fragment through createFragment.
 */
package com.valnovo.ccifamily.ccm.activity.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;

public abstract class SingleFragmentActivity extends CcmFragmentActivity {
    protected abstract CcmFragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_ccm);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        // A new fragment is created only when the container is empty. After recreation, the
        // fragment the manager restored is reused rather than added twice.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }
}
