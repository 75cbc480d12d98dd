/*
 * Binds the record fragment's recycler view and swipe layout to its fields by id, and unbind nulls
 * them again. Because target is cleared on the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ContributeRecordFragment_ViewBinding implements Unbinder {
  private ContributeRecordFragment target;

  @UiThread
  public ContributeRecordFragment_ViewBinding(ContributeRecordFragment target, View source) {
    this.target = target;

    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks these bindings as released.
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
