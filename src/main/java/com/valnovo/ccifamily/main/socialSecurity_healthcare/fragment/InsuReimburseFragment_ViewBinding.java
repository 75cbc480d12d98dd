/*
 * Connects an InsuReimburseFragment to the views in its inflated layout using ButterKnife. The
 * constructor looks up each view by id, type-checks it and stores it in the target's fields. Seven
 * of these views also get debounced click listeners, and every one of those listeners calls the
 * same target.onClick. unbind reverses this: it nulls the target's fields and detaches the
 * listeners. It may run once per binding and throws if called again.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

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

public class InsuReimburseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null in unbind, and that null is what rejects a second
   * unbind.
   */
  private InsuReimburseFragment target;

  /**
   * The seven clickable views are kept here only so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View treatReasonView;
  private View reportNoView;
  private View treatDateView;
  private View injuredLevelView;
  private View selectTreatHospitalView;
  private View saveBtnView;
  private View submitBtnView;

  /**
   * Must run on the UI thread. Any missing id, or a view of the wrong class, throws during
   * construction, and the description string names the field in the error message.
   */
  @UiThread
  public InsuReimburseFragment_ViewBinding(final InsuReimburseFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because it is looked up as a plain View first and only then
    // cast to its field type.
    View view;
    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.form_no, "field 'mFormNo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    // Clickable views are found, cast and stored in three steps so the untyped reference can be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.treat_reason, "field 'mTreatReason' and method 'onClick'");
    target.mTreatReason = Utils.castView(view, R.id.treat_reason, "field 'mTreatReason'", TextView.class);
    treatReasonView = view;
    // Each listener captures target. That is why unbind must clear the listeners and not only the
    // fields: otherwise the views would keep the fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this handler, so target.onClick has to tell them apart
        // by the clicked view, passed here as p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_no, "field 'mReportNo' and method 'onClick'");
    target.mReportNo = Utils.castView(view, R.id.report_no, "field 'mReportNo'", TextView.class);
    reportNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hospital text has no listener of its own; the select_treat_hospital button bound further
    // down handles selection.
    target.mTreatHospital = Utils.findRequiredViewAsType(source, R.id.treat_hospital, "field 'mTreatHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.treat_date, "field 'mTreatDate' and method 'onClick'");
    target.mTreatDate = Utils.castView(view, R.id.treat_date, "field 'mTreatDate'", TextView.class);
    treatDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one findRequiredViewAsType call and are
    // not kept by the binding.
    target.mInjuredTime = Utils.findRequiredViewAsType(source, R.id.injured_time, "field 'mInjuredTime'", TextView.class);
    target.mInjuredPart = Utils.findRequiredViewAsType(source, R.id.injured_part, "field 'mInjuredPart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.injured_level, "field 'mInjuredLevel' and method 'onClick'");
    target.mInjuredLevel = Utils.castView(view, R.id.injured_level, "field 'mInjuredLevel'", TextView.class);
    injuredLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSettleAmount = Utils.findRequiredViewAsType(source, R.id.settle_amount, "field 'mSettleAmount'", TextView.class);
    target.mSettleUpperLimit = Utils.findRequiredViewAsType(source, R.id.settle_upper_limit, "field 'mSettleUpperLimit'", TextView.class);
    target.mPayMonth = Utils.findRequiredViewAsType(source, R.id.pay_month, "field 'mPayMonth'", TextView.class);
    target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", TextView.class);
    target.mFormState = Utils.findRequiredViewAsType(source, R.id.form_state, "field 'mFormState'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    // These star labels are bound separately from their fields so the fragment can show or hide
    // them on their own.
    target.mReportNoStar = Utils.findRequiredViewAsType(source, R.id.report_no_star, "field 'mReportNoStar'", TextView.class);
    target.mTreatReasonStar = Utils.findRequiredViewAsType(source, R.id.treat_reason_star, "field 'mTreatReasonStar'", TextView.class);
    target.mTreatHospitalStar = Utils.findRequiredViewAsType(source, R.id.treat_hospital_star, "field 'mTreatHospitalStar'", TextView.class);
    target.mUploadImageStar = Utils.findRequiredViewAsType(source, R.id.upload_image_star, "field 'mUploadImageStar'", TextView.class);
    target.mInjuredLevelLayoutStar = Utils.findRequiredViewAsType(source, R.id.injured_level_star, "field 'mInjuredLevelLayoutStar'", TextView.class);
    // Layout rows are bound as LinearLayout, so the matching layout elements must be LinearLayouts
    // or castView throws.
    target.mReportNoLayout = Utils.findRequiredViewAsType(source, R.id.report_no_layout, "field 'mReportNoLayout'", LinearLayout.class);
    target.mTreatDateLayout = Utils.findRequiredViewAsType(source, R.id.treat_date_layout, "field 'mTreatDateLayout'", LinearLayout.class);
    target.mInjuredTimeLayout = Utils.findRequiredViewAsType(source, R.id.injured_time_layout, "field 'mInjuredTimeLayout'", LinearLayout.class);
    target.mInjuredPartLayout = Utils.findRequiredViewAsType(source, R.id.injured_part_layout, "field 'mInjuredPartLayout'", LinearLayout.class);
    target.mInjuredLevelLayout = Utils.findRequiredViewAsType(source, R.id.injured_level_layout, "field 'mInjuredLevelLayout'", LinearLayout.class);
    target.mSettleAmountLayout = Utils.findRequiredViewAsType(source, R.id.settle_amount_layout, "field 'mSettleAmountLayout'", LinearLayout.class);
    target.mSettleUpperLimitLayout = Utils.findRequiredViewAsType(source, R.id.settle_upper_limit_layout, "field 'mSettleUpperLimitLayout'", LinearLayout.class);
    target.mPayMonthLayout = Utils.findRequiredViewAsType(source, R.id.pay_month_layout, "field 'mPayMonthLayout'", LinearLayout.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mAffixLayout = Utils.findRequiredViewAsType(source, R.id.affix_layout, "field 'mAffixLayout'", LinearLayout.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'mRejectLayout'", LinearLayout.class);
    // The upload list must be a RecyclerView, because castView checks the class.
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    // The three buttons follow the same find, cast, keep and listen steps as the clickable text
    // fields above.
    view = Utils.findRequiredView(source, R.id.select_treat_hospital, "field 'mSelectTreatHospitalBtn' and method 'onClick'");
    target.mSelectTreatHospitalBtn = Utils.castView(view, R.id.select_treat_hospital, "field 'mSelectTreatHospitalBtn'", Button.class);
    selectTreatHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit, like save, goes to the shared target.onClick; the debouncing listeners hold back
    // quick repeat taps.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two bindings have no click handling.
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuReimburseFragment target = this.target;
    // A second call, or a call after a failed constructor left the target unset, fails here before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call is rejected even if clearing stops partway.
    this.target = null;

    // Every field set by the constructor is nulled so the fragment holds no views after its layout
    // is gone.
    target.mFormNo = null;
    target.mUserName = null;
    target.idCard = null;
    target.mTreatReason = null;
    target.mReportNo = null;
    target.mTreatHospital = null;
    target.mTreatDate = null;
    target.mInjuredTime = null;
    target.mInjuredPart = null;
    target.mInjuredLevel = null;
    target.mSettleAmount = null;
    target.mSettleUpperLimit = null;
    target.mPayMonth = null;
    target.mValidDate = null;
    target.mFormState = null;
    target.mRejectReason = null;
    target.mReportNoStar = null;
    target.mTreatReasonStar = null;
    target.mTreatHospitalStar = null;
    target.mUploadImageStar = null;
    target.mInjuredLevelLayoutStar = null;
    target.mReportNoLayout = null;
    target.mTreatDateLayout = null;
    target.mInjuredTimeLayout = null;
    target.mInjuredPartLayout = null;
    target.mInjuredLevelLayout = null;
    target.mSettleAmountLayout = null;
    target.mSettleUpperLimitLayout = null;
    target.mPayMonthLayout = null;
    target.mValidDateLayout = null;
    target.mAffixLayout = null;
    target.mRejectLayout = null;
    target.mUploadImage = null;
    target.mRemarkTxt = null;
    target.mSelectTreatHospitalBtn = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mButtonLayout = null;
    target.mLiuChengTxt = null;

    // Listeners are removed through the kept view references, since the target's fields are
    // already null at this point.
    treatReasonView.setOnClickListener(null);
    treatReasonView = null;
    reportNoView.setOnClickListener(null);
    reportNoView = null;
    treatDateView.setOnClickListener(null);
    treatDateView = null;
    injuredLevelView.setOnClickListener(null);
    injuredLevelView = null;
    selectTreatHospitalView.setOnClickListener(null);
    selectTreatHospitalView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    // After this the binding holds no views and no target, and any further unbind throws.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
