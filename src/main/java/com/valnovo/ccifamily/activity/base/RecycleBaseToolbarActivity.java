/*
 * Runs the initData hook at the end of BaseActivity's onCreate, so it comes before whatever a
 * subclass does after calling super.onCreate.
 */
package com.valnovo.ccifamily.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class RecycleBaseToolbarActivity extends BaseActivity{


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        new ProgressDialog(this);
    }

    protected void initData() {

    }

}
