/*
 * Connects LibraryFirstFragment's @BindView fields to their views. The constructor looks up each
 * of the eleven ids in source and assigns it to the matching field, and ButterKnife's required
 * lookup throws if a view is missing or has another type. unbind clears the target and nulls the
 * same eleven fields, so the fragment's onDestroy releases the views through it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.ImageFlow;
import com.valnovo.ccifamily.view.ListViewForScrollView;

public class LibraryFirstFragment_ViewBinding implements Unbinder {
  private LibraryFirstFragment target;

  @UiThread
  public LibraryFirstFragment_ViewBinding(LibraryFirstFragment target, View source) {
    this.target = target;

    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
    target.mPeopleTxt = Utils.findRequiredViewAsType(source, R.id.peopletxt, "field 'mPeopleTxt'", ImageView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.editTxt, "field 'mSearchBar'", TextView.class);
    target.mImageFlow = Utils.findRequiredViewAsType(source, R.id.imageflow, "field 'mImageFlow'", ImageFlow.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListViewForScrollView.class);
    target.mAllBook = Utils.findRequiredViewAsType(source, R.id.alltxt, "field 'mAllBook'", TextView.class);
    target.mAllEleBook = Utils.findRequiredViewAsType(source, R.id.moretxt, "field 'mAllEleBook'", TextView.class);
    target.mEbookName = Utils.findRequiredViewAsType(source, R.id.ebookname, "field 'mEbookName'", TextView.class);
    target.mEbookCount = Utils.findRequiredViewAsType(source, R.id.ebookcount, "field 'mEbookCount'", TextView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.layout_relative, "field 'mRelative'", RelativeLayout.class);
    target.mEbookLinear = Utils.findRequiredViewAsType(source, R.id.ebookitem, "field 'mEbookLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryFirstFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanHui = null;
    target.mPeopleTxt = null;
    target.mSearchBar = null;
    target.mImageFlow = null;
    target.mListView = null;
    target.mAllBook = null;
    target.mAllEleBook = null;
    target.mEbookName = null;
    target.mEbookCount = null;
    target.mRelative = null;
    target.mEbookLinear = null;
  }
}
