/*
 * Shows a WebPageFragment full screen with a transparent status bar. It is built from the url,
 * param and pageType extras, with the clear-cache flag false and no search listener. The fragment
 * is created only when the container holds none, so a restored one is reused. Activity results and
 * key presses go to it.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

public class WebPageCacheActivity extends FragmentActivity {
    private Fragment fragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; the superclass is not called here.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requested before setContentView, as window features must be.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_h5web_default_page);
        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            String url = getIntent().getStringExtra("url");
            String param = getIntent().getStringExtra("param");
            String pageType = getIntent().getStringExtra("pageType");
            // Extras that are absent come through as null and are passed on unchanged.
            fragment = WebPageFragment.newInstanceWithClear(url, param, pageType, false);
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Assumes the container holds a WebPageFragment, and its handleKeyDown return value
        // answers the event.
        WebPageFragment webPageFragment = (WebPageFragment) fragment;
        return webPageFragment.handleKeyDown(keyCode);
    }
}
