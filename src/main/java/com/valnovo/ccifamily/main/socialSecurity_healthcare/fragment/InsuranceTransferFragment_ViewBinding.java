/*
 * Connects InsuranceTransferFragment to its layout: the constructor looks up each view by id,
 * stores it in the fragment's field, and routes clicks, text changes and focus changes to the
 * fragment's handlers. Clicks on the type selector, save and submit all go to onBtnClick, which
 * tells them apart by view id. Views that carry listeners are kept here with their watchers so
 * unbind can detach them and null every fragment field; a second unbind fails.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.text.Editable;
import android.text.TextWatcher;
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

public class InsuranceTransferFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private InsuranceTransferFragment target;

  /**
   * These views and watchers are held only so unbind can remove exactly the listeners added here.
   */
  private View transferTypeView;
  private TextWatcher transferTypeWatcher;
  private View institutionFromView;
  private TextWatcher institutionFromWatcher;
  private View saveBtnView;
  private View submitBtnView;

  @UiThread
  public InsuranceTransferFragment_ViewBinding(final InsuranceTransferFragment target, View source) {
    this.target = target;

    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.form_no, "field 'mFormNo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    View view;
    // One view serves as the mTransferType field, the click source for onBtnClick and the source
    // of typeChanged text events.
    view = Utils.findRequiredView(source, R.id.transfer_type_select, "field 'mTransferType', method 'onBtnClick', and method 'typeChanged'");
    target.mTransferType = Utils.castView(view, R.id.transfer_type_select, "field 'mTransferType'", TextView.class);
    transferTypeView = view;
    // The debouncing listener filters rapid repeat clicks before calling onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Only onTextChanged forwards, so typeChanged runs on every change, including text set from
    // code as in bindInsTransfer.
    transferTypeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.typeChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(transferTypeWatcher);
    view = Utils.findRequiredView(source, R.id.institution_from, "field 'mInstitutionFrom', method 'fromFocusChange', and method 'fromChanged'");
    target.mInstitutionFrom = Utils.castView(view, R.id.institution_from, "field 'mInstitutionFrom'", EditText.class);
    institutionFromView = view;
    // Focus changes reach fromFocusChange, which sets alignment and the institution-filled flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The View argument is cast to EditText to match the handler's parameter type.
        target.fromFocusChange(Utils.castParam(p0, "onFocusChange", 0, "fromFocusChange", 0, EditText.class), p1);
      }
    });
    // Every change to the institution text, typed or set from code, reaches fromChanged.
    institutionFromWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.fromChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(institutionFromWatcher);
    target.mInstitutionFromLayout = Utils.findRequiredViewAsType(source, R.id.institution_from_layout, "field 'mInstitutionFromLayout'", LinearLayout.class);
    target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", TextView.class);
    target.mReceiveDate = Utils.findRequiredViewAsType(source, R.id.receive_date, "field 'mReceiveDate'", TextView.class);
    target.mFormState = Utils.findRequiredViewAsType(source, R.id.form_state, "field 'mFormState'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'mRejectLayout'", LinearLayout.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    // Save and submit share onBtnClick with the type selector, each through its own debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onBtnClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onBtnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mReceiveDateLayout = Utils.findRequiredViewAsType(source, R.id.receive_date_layout, "field 'mReceiveDateLayout'", LinearLayout.class);
    target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceTransferFragment target = this.target;
    // A second call throws instead of running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call stops at the check above.
    this.target = null;

    // Nulling the fields lets the views be released, and it is why the fragment checks mSaveBtn
    // for null and saves the adapter's group number before calling unbind.
    target.mFormNo = null;
    target.mUserName = null;
    target.idCard = null;
    target.mTransferType = null;
    target.mInstitutionFrom = null;
    target.mInstitutionFromLayout = null;
    target.mValidDate = null;
    target.mReceiveDate = null;
    target.mFormState = null;
    target.mRejectReason = null;
    target.mRejectLayout = null;
    target.mUploadImage = null;
    target.mRemarkTxt = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mButtonLayout = null;
    target.mValidDateLayout = null;
    target.mReceiveDateLayout = null;
    target.mLiuChengTxt = null;

    // Listeners are removed from the views so they no longer call back into the fragment.
    transferTypeView.setOnClickListener(null);
    ((TextView) transferTypeView).removeTextChangedListener(transferTypeWatcher);
    transferTypeWatcher = null;
    transferTypeView = null;
    institutionFromView.setOnFocusChangeListener(null);
    ((TextView) institutionFromView).removeTextChangedListener(institutionFromWatcher);
    institutionFromWatcher = null;
    institutionFromView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
