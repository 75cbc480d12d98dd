/*
 * Binds ComplainFragment's list and pull-to-refresh views from its inflated layout into the
 * fragment's fields, and clears them again on unbind.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  @UiThread
  public ComplainFragment_ViewBinding(ComplainFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // wrong layout fails at bind time.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainFragment target = this.target;
    // unbind may run only once. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
