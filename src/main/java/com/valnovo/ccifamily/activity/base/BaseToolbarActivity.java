/*
 * Base activity whose subclass supplies a layout id. onCreate sets that layout as the content view
 * and, if it contains topview_toolbar, makes that toolbar the action bar with an up arrow.
 */
package com.valnovo.ccifamily.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valnovo.ccifamily.R;

public abstract class BaseToolbarActivity extends AppCompatActivity {


    protected Toolbar toolbar;

    protected abstract int getLayoutResId();

    protected FrameLayout topContainer;

    /**
     * Must run after onCreate has set the content view, because it looks up topview_container
     * there. The inflated view is added on each call, so repeated calls stack views.
     */
    protected void addTopView(int topId) {
        View topView = LayoutInflater.from(this).inflate(topId, null);
        topContainer = (FrameLayout) findViewById(R.id.topview_container);
        topContainer.addView(topView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        toolbar = (Toolbar) findViewById(R.id.topview_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
