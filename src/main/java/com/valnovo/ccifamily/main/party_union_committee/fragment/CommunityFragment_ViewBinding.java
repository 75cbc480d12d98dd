/*
 * Connects a CommunityFragment to its inflated layout by finding the grid view and one text view
 * by id and storing them in the fragment's fields. unbind clears those fields and throws
 * IllegalStateException if called a second time.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mChengliCommunity = Utils.findRequiredViewAsType(source, R.id.chenglicommunity, "field 'mChengliCommunity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mChengliCommunity = null;
  }
}
