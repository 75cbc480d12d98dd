/*
 * Hands a search string from the launching Intent to a LibrarySearchInfoFragment, which this
 * SingleFragmentActivity subclass returns from createFragment.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment;

public class LibrarySearchInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The extra is copied into the fragment's arguments under the same key, so the fragment
        // reads the text from its Bundle; a missing extra is passed on as null.
        String container = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment.editstr");
        LibrarySearchInfoFragment fragment=new LibrarySearchInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment.editstr",container);
        fragment=new LibrarySearchInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
