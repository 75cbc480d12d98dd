/*
 * Connects ContributeDepartRankFragment to its layout. The constructor looks up five required
 * views by id, writes them into the fragment's fields, and attaches click listeners to four of
 * them that call the fragment's handlers. It keeps those four views so unbind can detach the
 * listeners. unbind also nulls the fragment's fields and its own target reference, and fails if
 * called a second time.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ContributeDepartRankFragment_ViewBinding implements Unbinder {
  private ContributeDepartRankFragment target;

  private View datePickerView;

  private View preMonthView;

  private View nextMonthView;

  private View deptTypeView;

  @UiThread
  public ContributeDepartRankFragment_ViewBinding(final ContributeDepartRankFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field when the id is missing from the layout;
    // the description strings only feed that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contribute_dept_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.datePickerCq, "field 'mDatePickerCq' and method 'onDatePickerClick'");
    target.mDatePickerCq = Utils.castView(view, R.id.datePickerCq, "field 'mDatePickerCq'", TextView.class);
    datePickerView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDatePickerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preMonthCq, "field 'mPreDateCq' and method 'onPreMonthClick'");
    target.mPreDateCq = Utils.castView(view, R.id.preMonthCq, "field 'mPreDateCq'", ImageView.class);
    preMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextMonthCq, "field 'mNextDateCq' and method 'onNextMonthClick'");
    target.mNextDateCq = Utils.castView(view, R.id.nextMonthCq, "field 'mNextDateCq'", ImageView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contri_dept_type, "field 'mDeptType' and method 'onDeptType'");
    target.mDeptType = Utils.castView(view, R.id.contri_dept_type, "field 'mDeptType'", TextView.class);
    deptTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeDepartRankFragment target = this.target;
    // A null target means unbind already ran; the fragment's onDestroy calls this through its
    // stored unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the view hierarchy.
    target.mRecyclerView = null;
    target.mDatePickerCq = null;
    target.mPreDateCq = null;
    target.mNextDateCq = null;
    target.mDeptType = null;

    // Listeners are removed before the view references are dropped, since each listener holds the
    // fragment.
    datePickerView.setOnClickListener(null);
    datePickerView = null;
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    deptTypeView.setOnClickListener(null);
    deptTypeView = null;
  }
}
