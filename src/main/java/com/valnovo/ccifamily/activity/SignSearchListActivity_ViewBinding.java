/*
 * Finds the RecyclerView and the SwipeRefreshLayout by id under a source view and assigns them to
 * the activity's fields; unbind clears them again.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class SignSearchListActivity_ViewBinding implements Unbinder {
  private SignSearchListActivity target;

  @UiThread
  public SignSearchListActivity_ViewBinding(SignSearchListActivity target, View source) {
    this.target = target;

    // Throws when the id is not found under source or the view has the wrong type, naming the
    // field in the message.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.inre_recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.inre_contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSearchListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
