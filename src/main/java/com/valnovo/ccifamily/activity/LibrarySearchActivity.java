/*
 * Supplies a fresh LibrarySearchFragment from createFragment, the only hook this
 * SingleFragmentActivity subclass overrides, and passes it no arguments.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.LibrarySearchFragment;

public class LibrarySearchActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new LibrarySearchFragment();
    }
}
