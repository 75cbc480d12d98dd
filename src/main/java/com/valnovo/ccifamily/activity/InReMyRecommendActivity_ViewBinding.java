/*
 * Finds the RecyclerView and the SwipeRefreshLayout by id in the source view and assigns them to
 * the activity's fields. unbind clears both fields and throws IllegalStateException if it is
 * called a second time.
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

public class InReMyRecommendActivity_ViewBinding implements Unbinder {
  private InReMyRecommendActivity target;

  @UiThread
  public InReMyRecommendActivity_ViewBinding(InReMyRecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, and names the field
    // in its message.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.inre_recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.inre_contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InReMyRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
