package com.valnovo.ccifamily.pubModel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.pubModel.fragment.SignNameFragment;

/**
 * Hosts SignNameFragment, which returns the signature file as the result extra "SignNameFile".
 * The layout's buttons call onClick here, which passes them on to the fragment.
 */
public class SignNameActivity extends FragmentActivity {
    private SignNameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        FragmentManager fm = getSupportFragmentManager();
        fragment = (SignNameFragment) fm.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = new SignNameFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    public void onClick(View v) {
        fragment.onClick(v);
    }
}
