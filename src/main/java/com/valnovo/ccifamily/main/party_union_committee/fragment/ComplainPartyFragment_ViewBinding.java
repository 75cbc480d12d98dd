/*
 * Binds ComplainPartyFragment's RecyclerView and SwipeRefreshLayout from the inflated layout into
 * the fragment's fields, and clears them on unbind.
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

public class ComplainPartyFragment_ViewBinding implements Unbinder {
  private ComplainPartyFragment target;

  @UiThread
  public ComplainPartyFragment_ViewBinding(ComplainPartyFragment target, View source) {
    this.target = target;

    // The required lookups throw at bind time if the layout lacks either id or holds a different
    // view type there.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainPartyFragment target = this.target;
    // unbind may run only once. The cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
