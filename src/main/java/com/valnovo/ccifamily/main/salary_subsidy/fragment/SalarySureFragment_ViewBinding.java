/*
 * Binds and releases the two SalarySureFragment views that carry @BindView. The constructor finds
 * the recycler view and the swipe layout by id inside the given source view and assigns them to
 * the fragment. unbind clears both fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class SalarySureFragment_ViewBinding implements Unbinder {
  private SalarySureFragment target;

  @UiThread
  public SalarySureFragment_ViewBinding(SalarySureFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalarySureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mContriRec = null;
    target.mSwipeLayout = null;
  }
}
