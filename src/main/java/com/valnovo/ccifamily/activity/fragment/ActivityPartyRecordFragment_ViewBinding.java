/*
 * Fills the fragment's package-visible mTabs and mActivityViewpager fields from the inflated view
 * and clears them again on unbind. Each lookup throws if the id is absent or the view has another
 * type. unbind nulls its target first, so a second call throws IllegalStateException.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ActivityPartyRecordFragment_ViewBinding implements Unbinder {
  private ActivityPartyRecordFragment target;

  @UiThread
  public ActivityPartyRecordFragment_ViewBinding(ActivityPartyRecordFragment target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab_activity, "field 'mTabs'", LinearLayout.class);
    target.mActivityViewpager = Utils.findRequiredViewAsType(source, R.id.activity_viewpager, "field 'mActivityViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPartyRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mActivityViewpager = null;
  }
}
