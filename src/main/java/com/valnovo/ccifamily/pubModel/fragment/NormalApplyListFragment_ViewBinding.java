/*
 * Butter Knife style binding for NormalApplyListFragment. The constructor looks up the refresh
 * layout, the recycler view and the empty text in the source view and stores them in the
 * fragment's fields. unbind sets those fields and its own target to null. The fragment creates
 * this binding through ButterKnife.bind in initListeners and calls unbind from onDestroyView.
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

public class NormalApplyListFragment_ViewBinding implements Unbinder {
  private NormalApplyListFragment target;

  @UiThread
  public NormalApplyListFragment_ViewBinding(NormalApplyListFragment target, View source) {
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
    NormalApplyListFragment target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransferRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
