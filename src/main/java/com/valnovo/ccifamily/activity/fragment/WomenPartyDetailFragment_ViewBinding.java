/*
 * Binds the views of a detail layout into WomenPartyDetailFragment fields and routes clicks on
 * seven of them to the fragment's handler methods. The constructor finds each id in the source
 * view and casts it to the field's type. For each clickable view it keeps the view in a field and
 * attaches a DebouncingOnClickListener. unbind reverses all of this: it nulls every bound fragment
 * field, detaches the listeners and drops the kept views. It may run only once.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class WomenPartyDetailFragment_ViewBinding implements Unbinder {
  private WomenPartyDetailFragment target;

  /**
   * These seven fields keep the views that got click listeners, so unbind can detach the listeners
   * after the fragment fields are already nulled.
   */
  private View viewAreaType;

  private View viewActivityArea;

  private View viewPositionNo;

  private View viewStartDate;

  private View viewEndDate;

  private View viewSave;

  private View viewSubmit;

  @UiThread
  public WomenPartyDetailFragment_ViewBinding(final WomenPartyDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View and then cast for its
    // field, so a failure message names both the field and the handler method.
    View view;
    target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
    target.mCreater = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mCreater'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.detail_shoujihao, "field 'mPhone'", TextView.class);
    target.mFundDept = Utils.findRequiredViewAsType(source, R.id.detail_fundno, "field 'mFundDept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_areatype, "field 'mAreaType' and method 'onSelectedClick'");
    target.mAreaType = Utils.castView(view, R.id.detail_areatype, "field 'mAreaType'", TextView.class);
    viewAreaType = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has finished
    // handling the current one, so a fast double tap runs onSelectedClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_activityposition, "field 'mActivityArea' and method 'onActivitySelectedClick'");
    target.mActivityArea = Utils.castView(view, R.id.detail_activityposition, "field 'mActivityArea'", TextView.class);
    viewActivityArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivitySelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_positionno, "field 'mPositionNo' and method 'onPositionSelectedClick'");
    target.mPositionNo = Utils.castView(view, R.id.detail_positionno, "field 'mPositionNo'", TextView.class);
    viewPositionNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositionSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startdate, "field 'mStartDate' and method 'onStartSelectedClick'");
    target.mStartDate = Utils.castView(view, R.id.startdate, "field 'mStartDate'", TextView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enddate, "field 'mEndDate' and method 'onEndSelectedClick'");
    target.mEndDate = Utils.castView(view, R.id.enddate, "field 'mEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndSelectedClick();
      }
    });
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    // The save and submit buttons are wired the same way as the selectors above: the debounced
    // click calls onSaveClick or onSubmitClick on the fragment.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mBaoCun' and method 'onSaveClick'");
    target.mBaoCun = Utils.castView(view, R.id.save_btn, "field 'mBaoCun'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_qianshou, "field 'mTiJiao' and method 'onSubmitClick'");
    target.mTiJiao = Utils.castView(view, R.id.detail_qianshou, "field 'mTiJiao'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mBaoTi'", LinearLayout.class);
    target.mJinDu = Utils.findRequiredViewAsType(source, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any work, so a repeated
    // unbind hits the null check and throws.
    WomenPartyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of the destroyed hierarchy.
    target.mDanHao = null;
    target.mCreater = null;
    target.mPhone = null;
    target.mFundDept = null;
    target.mAreaType = null;
    target.mActivityArea = null;
    target.mPositionNo = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mStatus = null;
    target.mUploadImage = null;
    target.mBaoCun = null;
    target.mTiJiao = null;
    target.mBaoTi = null;
    target.mJinDu = null;

    // The anonymous listeners capture the fragment, so each one is removed before its view
    // reference is dropped.
    viewAreaType.setOnClickListener(null);
    viewAreaType = null;
    viewActivityArea.setOnClickListener(null);
    viewActivityArea = null;
    viewPositionNo.setOnClickListener(null);
    viewPositionNo = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
