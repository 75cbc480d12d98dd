/*
 * Connects InReJobsListFragement's two view fields to their views. The constructor looks each one
 * up in source by id and requires it to exist with the given type. unbind nulls both fields and
 * the target reference.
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

public class InReJobsListFragement_ViewBinding implements Unbinder {
  private InReJobsListFragement target;

  @UiThread
  public InReJobsListFragement_ViewBinding(InReJobsListFragement target, View source) {
    this.target = target;

    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.inre_recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.inre_contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InReJobsListFragement target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
