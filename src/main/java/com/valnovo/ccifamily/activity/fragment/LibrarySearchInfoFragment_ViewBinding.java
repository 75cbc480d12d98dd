/*
 * Butter Knife style view binding for LibrarySearchInfoFragment. The constructor looks up six
 * required views in source by id and casts each one into the matching fragment field, and unbind
 * clears those fields again. Construction must come before unbind, and unbind may run only once
 * per binding.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class LibrarySearchInfoFragment_ViewBinding implements Unbinder {
    private LibrarySearchInfoFragment target;

    @UiThread
    public LibrarySearchInfoFragment_ViewBinding(LibrarySearchInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has the wrong type, and the
        // quoted field name goes into that error message.
        target.mBookView = Utils.findRequiredViewAsType(source, R.id.bookView,
                "field 'mBookView'", TextView.class);
        target.mEbookView = Utils.findRequiredViewAsType(source, R.id.ebookView,
                "field 'mEbookView'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_viewpager,
                "field 'mViewPager'", ViewPager.class);
        target.seachbar = Utils.findRequiredViewAsType(source, R.id.searchedit,
                "field 'seachbar'", EditText.class);
        target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fanhui,
                "field 'mFanHui'", ImageView.class);
        target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.sousuotxt,
                "field 'mSearchBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LibrarySearchInfoFragment target = this.target;
        // target is cleared before the fields, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBookView = null;
        target.mEbookView = null;
        target.mViewPager = null;
        target.seachbar = null;
        target.mFanHui = null;
        target.mSearchBtn = null;
    }
}
