/*
 * Binds the fragment's mListView to the item_list_view view inside the source view, and clears it
 * on unbind. findRequiredViewAsType fails if that view is missing or has another type, and a
 * second unbind throws IllegalStateException because the first one sets target to null.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContributeMainTextListFragment_ViewBinding implements Unbinder {
  private ContributeMainTextListFragment target;

  @UiThread
  public ContributeMainTextListFragment_ViewBinding(ContributeMainTextListFragment target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeMainTextListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
