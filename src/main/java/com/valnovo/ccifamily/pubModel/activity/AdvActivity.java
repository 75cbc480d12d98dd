/*
 * Shows the page an advert links to inside a WebPageFragment. The activity creates the fragment
 * once with the "url" extra and forwards activity results and key presses to it, so the fragment
 * decides how they are handled.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

/**
 * Shows the page an advert links to (extra "url") in a WebPageFragment.
 */
public class AdvActivity extends FragmentActivity {
    private WebPageFragment fragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets every result this activity receives, so it must exist before any
        // result arrives.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_h5web_default_page);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation, the fragment manager already holds the fragment, so it is reused
        // instead of being added a second time.
        fragment = (WebPageFragment) fm.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = WebPageFragment.newInstance(getIntent().getStringExtra("url"), null, null, null);
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // super runs first but its return value is discarded; the fragment decides whether the key
        // was consumed.
        return fragment.handleKeyDown(keyCode);
    }
}
