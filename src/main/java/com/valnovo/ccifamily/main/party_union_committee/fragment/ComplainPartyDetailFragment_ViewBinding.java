/*
 * Wires the complaint detail form's views into ComplainPartyDetailFragment, hooks its clicks and
 * text changes, and undoes all of it on unbind. The constructor sets the fragment's view fields.
 * It also keeps each view that got a listener in a field of its own, so unbind can detach exactly
 * those listeners before dropping the references. Clicks on the complaint type, target scope,
 * bu-type row and submit button go to the fragment's matching handler methods through debounced
 * listeners. The constructor runs once per inflated layout and unbind once after it; a second
 * unbind throws.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.SwitchButton;

import java.util.Objects;

public class ComplainPartyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value afterwards marks the binding as released.
   */
  private ComplainPartyDetailFragment target;

  /**
   * This and the view fields below are kept only so unbind can remove the listeners set on them.
   */
  private View complainTypeView;

  private View targetTypeView;

  /**
   * Kept because removeTextChangedListener needs the same watcher object that was added.
   */
  private TextWatcher contentWatcher;

  private View complainContentView;

  private View buTypeLayoutView;

  private View submitView;

  @UiThread
  public ComplainPartyDetailFragment_ViewBinding(final ComplainPartyDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once with
    // findRequiredView and then cast to the field's type.
    View view;
    target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
    // looked up so a missing view fails fast, but not kept on the fragment
    Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mCreater'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.detail_shoujihao, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_complaintype, "field 'mComplainType' and method 'onSelectedClick'");
    target.mComplainType = Utils.castView(view, R.id.detail_complaintype, "field 'mComplainType'", TextView.class);
    complainTypeView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has run its pending
    // work, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedClick();
      }
    });
    target.mNiMing = Utils.findRequiredViewAsType(source, R.id.isniming, "field 'mNiMing'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.detail_targettype, "field 'mTargetType' and method 'onTargetScopeSelectedClick'");
    target.mTargetType = Utils.castView(view, R.id.detail_targettype, "field 'mTargetType'", TextView.class);
    targetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetScopeSelectedClick();
      }
    });
    target.mBuType = Utils.findRequiredViewAsType(source, R.id.detail_bu_type, "field 'mBuType'", TextView.class);
    target.mTarget = Utils.findRequiredViewAsType(source, R.id.detail_target, "field 'mTarget'", TextView.class);
    // The content field gets a text watcher rather than a click listener, and the watcher is kept
    // in contentWatcher.
    view = Utils.findRequiredView(source, R.id.complain_content, "field 'mComplainContent' and method 'onTextChanged'");
    target.mComplainContent = Utils.castView(view, R.id.complain_content, "field 'mComplainContent'", EditText.class);
    complainContentView = view;
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
    target.mComplainResult = Utils.findRequiredViewAsType(source, R.id.complain_result, "field 'mComplainResult'", TextView.class);
    target.mFormNoLinear = Utils.findRequiredViewAsType(source, R.id.form_no_layout, "field 'mFormNoLinear'", LinearLayout.class);
    target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectreason_linear, "field 'mRejectReasonLinear'", LinearLayout.class);
    target.mFormStateLayout = Utils.findRequiredViewAsType(source, R.id.form_state_layout, "field 'mFormStateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_bu_type_layout, "field 'mBuTypeLayout' and method 'onButypeLClick'");
    // The cast only checks the type. Unlike the other fields, the result is not stored on the
    // fragment; only the view is kept, for its click listener.
    Utils.castView(view, R.id.detail_bu_type_layout, "field 'mBuTypeLayout'", LinearLayout.class);
    buTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButypeLClick();
      }
    });
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_zhuangtai, "field 'mStatus'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mTiJiao' and method 'onSubmitClick'");
    target.mTiJiao = Utils.castView(view, R.id.submit_btn, "field 'mTiJiao'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The rating views and the confirm button are bound without listeners here, so any handling
    // for them has to be set by the fragment itself.
    target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.tijiao_linear, "field 'mBaoTi'", LinearLayout.class);
    target.mPingJiaLinear = Utils.findRequiredViewAsType(source, R.id.pingjia_linear, "field 'mPingJiaLinear'", LinearLayout.class);
    target.mManYiTxt = Utils.findRequiredViewAsType(source, R.id.manyitxt, "field 'mManYiTxt'", RadioButton.class);
    target.mNoManYiTxt = Utils.findRequiredViewAsType(source, R.id.nomanyitxt, "field 'mNoManYiTxt'", RadioButton.class);
    target.mPingJiaRadioGroup = Utils.findRequiredViewAsType(source, R.id.pingjia_group, "field 'mPingJiaRadioGroup'", RadioGroup.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the field be cleared before the fragment's views are
    // nulled, and the null check guards against a double unbind.
    ComplainPartyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views once its layout is
    // gone.
    target.mDanHao = null;
    target.mComplainType = null;
    target.mNiMing = null;
    target.mTargetType = null;
    target.mBuType = null;
    target.mTarget = null;
    target.mComplainContent = null;
    target.mComplainResult = null;
    target.mFormNoLinear = null;
    target.mRejectReasonLinear = null;
    target.mFormStateLayout = null;
    target.mStatus = null;
    target.mUploadImage = null;
    target.mTiJiao = null;
    target.mBaoTi = null;
    target.mPingJiaLinear = null;
    target.mManYiTxt = null;
    target.mNoManYiTxt = null;
    target.mPingJiaRadioGroup = null;
    target.mSureBtn = null;

    // Listeners are removed before the view references are dropped. Otherwise the views would keep
    // reaching the fragment through the anonymous listeners.
    complainTypeView.setOnClickListener(null);
    complainTypeView = null;
    targetTypeView.setOnClickListener(null);
    targetTypeView = null;
    ((TextView) complainContentView).removeTextChangedListener(contentWatcher);
    // The watcher was removed just above using this same reference, so the reference can be
    // dropped now.
    contentWatcher = null;
    complainContentView = null;
    buTypeLayoutView.setOnClickListener(null);
    buTypeLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
