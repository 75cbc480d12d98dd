/*
 * Wires a FundApplyFragment to its inflated layout: the constructor looks up each view by id in
 * source and stores it in the matching fragment field, and unbind reverses that. Eight of the
 * views (the drew reason, three rent dates, bank name, save and submit buttons and the marriage
 * situation view) also get a click listener. All eight forward to the same target.onClick(v), so
 * that method has to tell them apart by the clicked view. Those eight views are also kept in this
 * object's fields, because unbind needs them to detach the listeners after the fragment's fields
 * are cleared.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class FundApplyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and treats a null here as meaning the bindings were
   * already cleared.
   */
  private FundApplyFragment target;

  /**
   * Each of these holds a clickable view found in the constructor, so unbind can remove its
   * listener without searching the layout again.
   */
  private View drewReasonView;
  private View rentContractDateView;
  private View rentStartDateView;
  private View rentEndDateView;
  private View bankNameView;
  private View saveBtnView;
  private View submitBtnView;
  private View marrySituationView;

  @UiThread
  public FundApplyFragment_ViewBinding(final FundApplyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call; a missing id or a view of another type
    // throws with the quoted field name in its message, so the layout must contain every id used
    // below.
    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.form_no, "field 'mFormNo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
    // For views that also take a listener, the lookup and the cast are split so the raw View can
    // be kept and given its listener; the description names both the field and onClick for the
    // error message.
    view = Utils.findRequiredView(source, R.id.drew_reason, "field 'mDrewReason' and method 'onClick'");
    target.mDrewReason = Utils.castView(view, R.id.drew_reason, "field 'mDrewReason'", TextView.class);
    drewReasonView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so this listener keeps the fragment reachable
        // until unbind removes it from the view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_contract_date, "field 'mRentContractDate' and method 'onClick'");
    target.mRentContractDate = Utils.castView(view, R.id.rent_contract_date, "field 'mRentContractDate'", TextView.class);
    rentContractDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_start_date, "field 'mRentStartDate' and method 'onClick'");
    target.mRentStartDate = Utils.castView(view, R.id.rent_start_date, "field 'mRentStartDate'", TextView.class);
    rentStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_end_date, "field 'mRentEndDate' and method 'onClick'");
    target.mRentEndDate = Utils.castView(view, R.id.rent_end_date, "field 'mRentEndDate'", TextView.class);
    rentEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rent amount, like the bank card fields further down, is bound without a listener, so
    // taps on it never reach onClick.
    target.mRentAmount = Utils.findRequiredViewAsType(source, R.id.rent_amount, "field 'mRentAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_name, "field 'mBankName' and method 'onClick'");
    target.mBankName = Utils.castView(view, R.id.bank_name, "field 'mBankName'", TextView.class);
    bankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBankCardNo = Utils.findRequiredViewAsType(source, R.id.bank_card_no, "field 'mBankCardNo'", TextView.class);
    target.mBankCardOwner = Utils.findRequiredViewAsType(source, R.id.bank_card_owner, "field 'mBankCardOwner'", TextView.class);
    target.mDrewAmount = Utils.findRequiredViewAsType(source, R.id.drew_amount, "field 'mDrewAmount'", TextView.class);
    target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", TextView.class);
    target.mFormState = Utils.findRequiredViewAsType(source, R.id.form_state, "field 'mFormState'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    target.mDrewAmountLayout = Utils.findRequiredViewAsType(source, R.id.drew_amount_layout, "field 'mDrewAmountLayout'", LinearLayout.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'mRejectLayout'", LinearLayout.class);
    // Bound as a RecyclerView only; no adapter or layout manager is set here.
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mPublicHousesLayout = Utils.findRequiredViewAsType(source, R.id.public_houses_layout, "field 'mPublicHousesLayout'", LinearLayout.class);
    target.mDrewReasonStar = Utils.findRequiredViewAsType(source, R.id.drew_reason_star, "field 'mDrewReasonStar'", TextView.class);
    target.mRentContractDateStar = Utils.findRequiredViewAsType(source, R.id.rent_contract_date_star, "field 'mRentContractDateStar'", TextView.class);
    target.mRentStartDateStar = Utils.findRequiredViewAsType(source, R.id.rent_start_date_star, "field 'mRentStartDateStar'", TextView.class);
    target.mRentEndDateStar = Utils.findRequiredViewAsType(source, R.id.rent_end_date_star, "field 'mRentEndDateStar'", TextView.class);
    target.mRentAmountStar = Utils.findRequiredViewAsType(source, R.id.rent_amount_star, "field 'mRentAmountStar'", TextView.class);
    target.mBankNameStar = Utils.findRequiredViewAsType(source, R.id.bank_name_star, "field 'mBankNameStar'", TextView.class);
    target.mBankCardNoStar = Utils.findRequiredViewAsType(source, R.id.bank_card_no_star, "field 'mBankCardNoStar'", TextView.class);
    target.mBankCardOwnerStar = Utils.findRequiredViewAsType(source, R.id.bank_card_owner_star, "field 'mBankCardOwnerStar'", TextView.class);
    target.mUploadImageStar = Utils.findRequiredViewAsType(source, R.id.upload_image_star, "field 'mUploadImageStar'", TextView.class);
    // The field mMarrySituation is filled from the id detail_hunyinqingkuang; field and id names
    // differ, so renaming either one means changing both strings in this lookup and the cast
    // below.
    view = Utils.findRequiredView(source, R.id.detail_hunyinqingkuang, "field 'mMarrySituation' and method 'onClick'");
    target.mMarrySituation = Utils.castView(view, R.id.detail_hunyinqingkuang, "field 'mMarrySituation'", TextView.class);
    marrySituationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMarryLinear = Utils.findRequiredViewAsType(source, R.id.hunyin_linear, "field 'mMarryLinear'", LinearLayout.class);
    target.mMarryDetailLinear = Utils.findRequiredViewAsType(source, R.id.detail_marrylinear, "field 'mMarryDetailLinear'", LinearLayout.class);
    // mPeiOuName and mPeiOuId are the only views here bound as EditText; every other text view is
    // cast to TextView, so changing either view's type in the layout makes its cast throw.
    target.mPeiOuName = Utils.findRequiredViewAsType(source, R.id.detail_peiouname, "field 'mPeiOuName'", EditText.class);
    target.mPeiOuId = Utils.findRequiredViewAsType(source, R.id.detail_peiouid, "field 'mPeiOuId'", EditText.class);
    target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first means a second call finds null and
    // throws instead of clearing twice.
    FundApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormNo = null;
    target.mUserName = null;
    target.mIdCard = null;
    target.mDrewReason = null;
    target.mRentContractDate = null;
    target.mRentStartDate = null;
    target.mRentEndDate = null;
    target.mRentAmount = null;
    target.mBankName = null;
    target.mBankCardNo = null;
    target.mBankCardOwner = null;
    target.mDrewAmount = null;
    target.mValidDate = null;
    target.mFormState = null;
    target.mRejectReason = null;
    target.mDrewAmountLayout = null;
    target.mValidDateLayout = null;
    target.mRejectLayout = null;
    target.mUploadImage = null;
    target.mRemarkTxt = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mButtonLayout = null;
    target.mPublicHousesLayout = null;
    target.mDrewReasonStar = null;
    target.mRentContractDateStar = null;
    target.mRentStartDateStar = null;
    target.mRentEndDateStar = null;
    target.mRentAmountStar = null;
    target.mBankNameStar = null;
    target.mBankCardNoStar = null;
    target.mBankCardOwnerStar = null;
    target.mUploadImageStar = null;
    target.mMarrySituation = null;
    target.mMarryLinear = null;
    target.mMarryDetailLinear = null;
    target.mPeiOuName = null;
    target.mPeiOuId = null;
    target.mLiuChengTxt = null;

    // These views are non-null here because the constructor either sets all eight or throws;
    // removing each listener drops its hold on the fragment before the view reference itself is
    // forgotten.
    drewReasonView.setOnClickListener(null);
    drewReasonView = null;
    rentContractDateView.setOnClickListener(null);
    rentContractDateView = null;
    rentStartDateView.setOnClickListener(null);
    rentStartDateView = null;
    rentEndDateView.setOnClickListener(null);
    rentEndDateView = null;
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    marrySituationView.setOnClickListener(null);
    marrySituationView = null;
  }
}
