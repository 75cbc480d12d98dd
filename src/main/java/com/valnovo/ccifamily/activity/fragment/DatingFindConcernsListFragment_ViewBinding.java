/*
 * Assigns the fragment's list and refresh views by id when constructed, and nulls both fields
 * again in unbind; each lookup fails if the layout lacks the id.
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

public class DatingFindConcernsListFragment_ViewBinding implements Unbinder {
  private DatingFindConcernsListFragment target;

  @UiThread
  public DatingFindConcernsListFragment_ViewBinding(DatingFindConcernsListFragment target,
      View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.lovelist_item_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.lovelist_item_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingFindConcernsListFragment target = this.target;
    // A second call finds target already cleared and throws, so the Unbinder may be released only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerview = null;
    target.refresh = null;
  }
}
