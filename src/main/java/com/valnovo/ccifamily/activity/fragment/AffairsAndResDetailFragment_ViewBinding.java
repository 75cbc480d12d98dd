/*
 * Binds the fragment's back image and zoom scroll view by id, and clears them on unbind. Both
 * views are required, so a missing id or a wrong view type fails at bind time.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.pullroomview.PullToZoomScrollViewEx;

public class AffairsAndResDetailFragment_ViewBinding implements Unbinder {
  private AffairsAndResDetailFragment target;

  @UiThread
  public AffairsAndResDetailFragment_ViewBinding(AffairsAndResDetailFragment target, View source) {
    this.target = target;

    target.mFanHuiImage = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHuiImage'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollb_view, "field 'mScrollView'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffairsAndResDetailFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanHuiImage = null;
    target.mScrollView = null;
  }
}
