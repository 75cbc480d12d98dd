/*
 * Binds ContributeThemeFragment's views from its inflated layout and sends clicks on the
 * contribute button to the fragment's onClick. The binding keeps the fragment and the button until
 * unbind clears them. unbind can run only once.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.ImageFlow;

public class ContributeThemeFragment_ViewBinding implements Unbinder {
  private ContributeThemeFragment target;

  private View contributeButtonView;

  @UiThread
  public ContributeThemeFragment_ViewBinding(final ContributeThemeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contribute_theme_tougao_btn, "field 'mContribute' and method 'onClick'");
    // The cast only confirms that the button is a TextView; its result is not stored on the
    // fragment.
    Utils.castView(view, R.id.contribute_theme_tougao_btn, "field 'mContribute'", TextView.class);
    contributeButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so onClick sees one tap at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContriDesc = Utils.findRequiredViewAsType(source, R.id.contribute_Desc, "field 'mContriDesc'", TextView.class);
    target.mContriType = Utils.findRequiredViewAsType(source, R.id.contribute_type, "field 'mContriType'", TextView.class);
    target.mContriStartDate = Utils.findRequiredViewAsType(source, R.id.contribute_start_date, "field 'mContriStartDate'", TextView.class);
    target.mContriEndDate = Utils.findRequiredViewAsType(source, R.id.contribute_end_date, "field 'mContriEndDate'", TextView.class);
    target.mContributeImgs = Utils.findRequiredViewAsType(source, R.id.themeimg, "field 'mContributeImgs'", ImageFlow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeThemeFragment target = this.target;
    // A second unbind call lands here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContriDesc = null;
    target.mContriType = null;
    target.mContriStartDate = null;
    target.mContriEndDate = null;
    target.mContributeImgs = null;

    // Removing the listener stops the button from reaching the fragment through the captured
    // target.
    contributeButtonView.setOnClickListener(null);
    contributeButtonView = null;
  }
}
