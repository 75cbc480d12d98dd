/*
 * Fills the fragment's package-visible mContriRec and mSwipeLayout fields from the inflated view
 * and clears them on unbind. Each lookup throws if the id is absent or the view has another type.
 * unbind nulls its target first, so a second call throws IllegalStateException.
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

public class ActivityVoteFragment_ViewBinding implements Unbinder {
  private ActivityVoteFragment target;

  @UiThread
  public ActivityVoteFragment_ViewBinding(ActivityVoteFragment target, View source) {
    this.target = target;

    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
