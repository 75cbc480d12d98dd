/*
 * Binds the five view fields of ContributeBigShotRankFragment from its root view and clears them
 * again on unbind. The constructor requires each id to be present with the expected type, and
 * names the field in its error if one is not. The fragment keeps this object as its Unbinder and
 * calls unbind from onDestroy.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ContributeBigShotRankFragment_ViewBinding implements Unbinder {
  private ContributeBigShotRankFragment target;

  @UiThread
  public ContributeBigShotRankFragment_ViewBinding(ContributeBigShotRankFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contribute_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mSortCount = Utils.findRequiredViewAsType(source, R.id.my_sort_contri_count, "field 'mSortCount'", TextView.class);
    target.mSortRank = Utils.findRequiredViewAsType(source, R.id.my_sort_rank, "field 'mSortRank'", TextView.class);
    target.mPortraitPath = Utils.findRequiredViewAsType(source, R.id.my_portraitpath, "field 'mPortraitPath'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeBigShotRankFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mSortCount = null;
    target.mSortRank = null;
    target.mPortraitPath = null;
  }
}
