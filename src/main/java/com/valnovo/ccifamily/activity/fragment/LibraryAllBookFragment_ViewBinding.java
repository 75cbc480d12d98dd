/*
 * Connects LibraryAllBookFragment's three annotated view fields to views under a given root view,
 * and clears them again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LibraryAllBookFragment_ViewBinding implements Unbinder {
  private LibraryAllBookFragment target;

  /**
   * Looks up each id under source and casts it to the field's type. A missing view or a wrong type
   * fails at once, with the field name in the message.
   */
  @UiThread
  public LibraryAllBookFragment_ViewBinding(LibraryAllBookFragment target, View source) {
    this.target = target;

    target.mAllCategory = Utils.findRequiredViewAsType(source, R.id.btnCategory, "field 'mAllCategory'", TextView.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'mSort'", TextView.class);
    target.mBookListView = Utils.findRequiredViewAsType(source, R.id.bookList, "field 'mBookListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAllBookFragment target = this.target;
    // A second call throws because the first call set target to null. Nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCategory = null;
    target.mSort = null;
    target.mBookListView = null;
  }
}
