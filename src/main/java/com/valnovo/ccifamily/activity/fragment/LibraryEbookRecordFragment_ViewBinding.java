/*
 * Holds ButterKnife's view lookups for LibraryEbookRecordFragment. The constructor finds the
 * recycler view and the swipe layout in the inflated source view and assigns them to the
 * fragment's fields, and unbind sets those fields back to null. Both lookups are required, so a
 * layout that lacks either id fails at bind time.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class LibraryEbookRecordFragment_ViewBinding implements Unbinder {
  private LibraryEbookRecordFragment target;

  @UiThread
  public LibraryEbookRecordFragment_ViewBinding(LibraryEbookRecordFragment target, View source) {
    this.target = target;

    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryEbookRecordFragment target = this.target;
    // A second unbind throws, so the fragment must release its Unbinder only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
