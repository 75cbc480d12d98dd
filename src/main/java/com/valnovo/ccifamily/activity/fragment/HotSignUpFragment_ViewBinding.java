/*
 * Looks up HotSignUpFragment's RecyclerView and SwipeRefreshLayout by id in the given root view
 * and assigns them to its fields. unbind nulls those fields and drops the target. ButterKnife.bind
 * in the fragment builds this binding, and findRequiredViewAsType throws when a view is missing or
 * of the wrong type.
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

public class HotSignUpFragment_ViewBinding implements Unbinder {
  private HotSignUpFragment target;

  @UiThread
  public HotSignUpFragment_ViewBinding(HotSignUpFragment target, View source) {
    this.target = target;

    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSignUpFragment target = this.target;
    // Since target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
