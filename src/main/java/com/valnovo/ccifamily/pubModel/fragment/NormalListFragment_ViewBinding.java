/*
 * Butter Knife style binding for NormalListFragment. The constructor finds the refresh layout, the
 * recycler view and the empty text in the source view and assigns them to the fragment's fields.
 * unbind sets those fields and its own target to null. The fragment binds in initListeners and
 * calls unbind from onDestroyView.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class NormalListFragment_ViewBinding implements Unbinder {
  private NormalListFragment target;

  @UiThread
  public NormalListFragment_ViewBinding(NormalListFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has the wrong type. The quoted
    // field name goes into that error message.
    target.mTransferRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mTransferRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalListFragment target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransferRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
