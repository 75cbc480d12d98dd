/*
 * Binds the fragment's workflowList field to the RecyclerView with id workflow_list, and the
 * lookup fails when the view is missing. unbind clears that field and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class FragmentWorkflowFragment_ViewBinding implements Unbinder {
  private FragmentWorkflowFragment target;

  @UiThread
  public FragmentWorkflowFragment_ViewBinding(FragmentWorkflowFragment target, View source) {
    this.target = target;

    target.workflowList = Utils.findRequiredViewAsType(source, R.id.workflow_list, "field 'workflowList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWorkflowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workflowList = null;
  }
}
