/*
 * Binds the refresh layout, recycler view and empty text of a HealthCheckListFragment by id, each
 * lookup throwing if the layout lacks that id, and clears them again in unbind.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class HealthCheckListFragment_ViewBinding implements Unbinder {
  private HealthCheckListFragment target;

  @UiThread
  public HealthCheckListFragment_ViewBinding(HealthCheckListFragment target, View source) {
    this.target = target;

    target.mTransferRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mTransferRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than null the fields again; no
    // listeners are set by this class, so only the three fields need resetting.
    HealthCheckListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransferRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
