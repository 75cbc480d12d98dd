/*
 * Shows a WebPageFragment full screen with a transparent status bar and the shared style from
 * ActivityStyleUtil, and requests no screen orientation in code. On first creation it passes the
 * url, param and pageType extras to the fragment. clearCache is passed as true only for the string
 * "true". The fragment also gets a LandScapeKeywordCallback, which returns a searched keyword to
 * the caller and finishes. Activity results and key presses are forwarded to the fragment.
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
import com.valnovo.ccifamily.util.ActivityStyleUtil;

public class WebPageLandScapeActivity extends FragmentActivity {
    private Fragment fragment;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, and then the fragment receives the same result.
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which inflates the layout.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_h5web_default_page);
        ActivityStyleUtil.applyStyle(this);
        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.fragmentContainer);
        // Skipped when the manager restored the fragment, so the extras are read only once.
        if (fragment == null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            fragment = WebPageFragment.newInstanceWithListener(getIntent().getStringExtra("url"), getIntent().getStringExtra("param"),
                    getIntent().getStringExtra("pageType"), "true".equals(getIntent().getStringExtra("clearCache")),
                    new LandScapeKeywordCallback(this));
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Assumes a WebPageFragment, and its handleKeyDown result answers the event.
        WebPageFragment webPageFragment = (WebPageFragment) fragment;
        return webPageFragment.handleKeyDown(keyCode);
    }
}
