/*
 * Binds ContributeIndexTextListFragment's swipe layout and recycler view from its layout; unbind
 * nulls both again and throws if run twice.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ContributeIndexTextListFragment_ViewBinding implements Unbinder {
  private ContributeIndexTextListFragment target;

  @UiThread
  public ContributeIndexTextListFragment_ViewBinding(ContributeIndexTextListFragment target,
      View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Only checks that empty_text exists in the layout; a missing id makes binding fail.
    Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeIndexTextListFragment target = this.target;
    // A null target means the bindings were already cleared; the fragment keeps this unbinder and
    // calls it from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
