/*
 * Shows a WebPageFragment under a title bar from the pub_h5web_have_title layout, with no
 * full-screen window setup. On first creation the page's url, param, pageType and title come from
 * intent extras. The fragment is handed the bar's views through its public fields. Tapping the
 * bar's back text calls the fragment's handleBackPress.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

public class WebPageHaveTitleActivity extends FragmentActivity {

    private WebPageFragment fragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_h5web_have_title);
        TextView titleTextView = (TextView) findViewById(R.id.item_name);
        // The title starts empty; the fragment receives both the title extra and this view.
        titleTextView.setText("");
        TextView menuView = (TextView) findViewById(R.id.menu_name);
        // The text reads "Back".
        menuView.setText("返回");

        FragmentManager fm = getSupportFragmentManager();
        // A restored fragment in the container is reused, and the cast assumes it is a
        // WebPageFragment.
        fragment = (WebPageFragment) fm.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            String url = getIntent().getStringExtra("url");
            String param = getIntent().getStringExtra("param");
            String pageType = getIntent().getStringExtra("pageType");
            String title = getIntent().getStringExtra("title");

            fragment = WebPageFragment.newInstance(url, param, pageType, title);
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
        // A new fragment and one the manager restored both get the bar's views and the back text.
        fragment.overlayLayout = (RelativeLayout) findViewById(R.id.head_relative);
        fragment.titleView = (TextView) findViewById(R.id.item_name);
        fragment.contentLayout = (LinearLayout) findViewById(R.id.toolbar);

        findViewById(R.id.menu_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it uses whichever fragment onCreate set.
                fragment.handleBackPress();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // The key handling result comes from the fragment alone; the super return value is
        // dropped.
        return fragment.handleKeyDown(keyCode);
    }
}
