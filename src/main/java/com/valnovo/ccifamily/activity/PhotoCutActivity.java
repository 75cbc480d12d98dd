/*
 * Screen for a PhotoCutFragment. The source photo path extra is copied from the intent into the
 * fragment's arguments under the same key, which the fragment must read exactly. A missing extra
 * reaches it as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PhotoCutFragment;

public class PhotoCutActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        String sourcePath = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path");
        int cutType = PhotoCutFragment.CUT_TYPE;

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path", sourcePath);
        Fragment fragment = new PhotoCutFragment();

        fragment.setArguments(arguments);

        return fragment;

    }
}
