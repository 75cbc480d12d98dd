/*
 * Connects the views of an InReApplyJobActivity layout to the activity's fields and callbacks
 * through ButterKnife's helpers: the constructor looks up each required view, assigns most of them
 * to the target and attaches listeners, and unbind undoes that work. The date view gets a
 * debounced click handler that calls selectDate, and eight text inputs each get a focus listener
 * routed to onFoucuseChanged and a TextWatcher that calls the target's parameterless
 * onTextChanged. Every view that carries a listener, and every watcher, is kept in a field so
 * unbind can detach exactly those instances. The constructor runs once, and a second unbind
 * throws.
 */
package com.valnovo.ccifamily.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class InReApplyJobActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private InReApplyJobActivity target;

  /**
   * Kept only so unbind can clear the click listener set on the graduation date view.
   */
  private View graduationDateView;
  private View personNameView;
  /**
   * Each watcher field holds the exact TextWatcher instance added to its view, because
   * removeTextChangedListener needs that same object to detach it.
   */
  private TextWatcher personNameWatcher;
  private View relationShipView;
  private TextWatcher relationShipWatcher;
  private View personTelView;
  private TextWatcher personTelWatcher;
  private View personUniView;
  private TextWatcher personUniWatcher;
  private View personMajorView;
  private TextWatcher personMajorWatcher;
  private View personIdNumView;
  private TextWatcher personIdNumWatcher;
  private View personAddressView;
  private TextWatcher personAddressWatcher;
  private View personSpeciaView;
  private TextWatcher personSpeciaWatcher;

  /**
   * Must be called on the UI thread. Each findRequired call throws if the id is not found in
   * source and puts the quoted description in the message, so a layout missing any of these ids
   * fails here instead of leaving a null field.
   */
  @UiThread
  public InReApplyJobActivity_ViewBinding(final InReApplyJobActivity target, View source) {
    this.target = target;

    // The target's fields are assigned directly from this class, so they cannot be private in
    // InReApplyJobActivity.
    target.states = Utils.findRequiredViewAsType(source, R.id.inre_status, "field 'states'", TextView.class);
    View view;
    // The view is looked up once and then cast, because the same View is needed both as the
    // graduationDatetv field and as the host of the click listener.
    view = Utils.findRequiredView(source, R.id.graduation_date, "field 'graduationDatetv' and method 'selectDate'");
    target.graduationDatetv = Utils.castView(view, R.id.graduation_date, "field 'graduationDatetv'", TextView.class);
    graduationDateView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid repeated taps call selectDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    // These layouts and text views are plain field bindings with no listeners; unbind nulls each
    // of them on the target.
    target.mReiUploadImage = Utils.findRequiredViewAsType(source, R.id.rei_upload_image, "field 'mReiUploadImage'", RecyclerView.class);
    target.mReiRemarkTxt = Utils.findRequiredViewAsType(source, R.id.rei_remark_txt, "field 'mReiRemarkTxt'", TextView.class);
    target.mAffixDescTxt = Utils.findRequiredViewAsType(source, R.id.affix_desc, "field 'mAffixDescTxt'", TextView.class);
    target.mFormStateLayout = Utils.findRequiredViewAsType(source, R.id.formState_layout, "field 'mFormStateLayout'", LinearLayout.class);
    target.mFormNoLayout = Utils.findRequiredViewAsType(source, R.id.formNo_layout, "field 'mFormNoLayout'", LinearLayout.class);
    // Looked up only to verify the view exists; not kept on the target
    Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'mSexLayout'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.edu_layout, "field 'mEduLayout'", LinearLayout.class);
    target.mSchoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'mSchoolLayout'", LinearLayout.class);
    target.mGraduationLayout = Utils.findRequiredViewAsType(source, R.id.graduation_layout, "field 'mGraduationLayout'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.major_layout, "field 'mMajorLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mSpecialityLayout = Utils.findRequiredViewAsType(source, R.id.speciality_layout, "field 'mSpecialityLayout'", LinearLayout.class);
    target.mHasStayFoxLayout = Utils.findRequiredViewAsType(source, R.id.hasStayFox_layout, "field 'mHasStayFoxLayout'", LinearLayout.class);
    target.mWorkHisLayout = Utils.findRequiredViewAsType(source, R.id.workHis_layout, "field 'mWorkHisLayout'", LinearLayout.class);
    // personName is bound only for its listeners and is never stored on the target; the
    // description names both callbacks it has to support.
    view = Utils.findRequiredView(source, R.id.personName, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personNameView = view;
    // One target method serves all eight inputs and receives the view whose focus changed, so
    // onFoucuseChanged can tell them apart by v.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    // Only onTextChanged forwards, and it passes no arguments, so the target cannot learn from
    // this call which field changed or what its text is; the cast below throws ClassCastException
    // if the view is not a TextView.
    personNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personNameWatcher);
    // relation_ship is wired the same way as personName: focus goes to onFoucuseChanged, text
    // changes go to onTextChanged, and both the view and the watcher are saved for unbind.
    view = Utils.findRequiredView(source, R.id.relation_ship, "method 'onFoucuseChanged' and method 'onTextChanged'");
    relationShipView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    relationShipWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(relationShipWatcher);
    // personTel gets the same focus and text wiring, with its own watcher instance.
    view = Utils.findRequiredView(source, R.id.personTel, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personTelView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personTelWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personTelWatcher);
    // personUni follows the same pattern; each input needs its own watcher object so unbind can
    // remove it from the right view.
    view = Utils.findRequiredView(source, R.id.personUni, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personUniView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personUniWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personUniWatcher);
    // personMajor follows the same focus and text pattern.
    view = Utils.findRequiredView(source, R.id.personMajor, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personMajorView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personMajorWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personMajorWatcher);
    // personIdNum follows the same focus and text pattern.
    view = Utils.findRequiredView(source, R.id.personIdNum, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personIdNumView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personIdNumWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personIdNumWatcher);
    // personAddress follows the same focus and text pattern.
    view = Utils.findRequiredView(source, R.id.personAddress, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personAddressView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personAddressWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personAddressWatcher);
    // personSpecia is the last of the eight inputs to get focus and text wiring.
    view = Utils.findRequiredView(source, R.id.personSpecia, "method 'onFoucuseChanged' and method 'onTextChanged'");
    personSpeciaView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    personSpeciaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(personSpeciaWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    InReApplyJobActivity target = this.target;
    // A second call finds target already null and throws, so callers may unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are nulled; the inputs bound purely for listeners
    // were never stored on the target.
    target.states = null;
    target.graduationDatetv = null;
    target.mReiUploadImage = null;
    target.mReiRemarkTxt = null;
    target.mAffixDescTxt = null;
    target.mFormStateLayout = null;
    target.mFormNoLayout = null;
    target.mSchoolLayout = null;
    target.mGraduationLayout = null;
    target.mAddressLayout = null;
    target.mSpecialityLayout = null;
    target.mHasStayFoxLayout = null;
    target.mWorkHisLayout = null;

    // Each listener is removed before its view field is nulled, because once the field is cleared
    // this class can no longer reach the view to detach it.
    graduationDateView.setOnClickListener(null);
    graduationDateView = null;
    // For each input the focus listener and the watcher are detached first, and then the watcher
    // and view fields are cleared.
    personNameView.setOnFocusChangeListener(null);
    ((TextView) personNameView).removeTextChangedListener(personNameWatcher);
    personNameWatcher = null;
    personNameView = null;
    // relation_ship is released the same way as personName.
    relationShipView.setOnFocusChangeListener(null);
    ((TextView) relationShipView).removeTextChangedListener(relationShipWatcher);
    relationShipWatcher = null;
    relationShipView = null;
    // The remaining inputs are released in the same order they were bound.
    personTelView.setOnFocusChangeListener(null);
    ((TextView) personTelView).removeTextChangedListener(personTelWatcher);
    personTelWatcher = null;
    personTelView = null;
    personUniView.setOnFocusChangeListener(null);
    ((TextView) personUniView).removeTextChangedListener(personUniWatcher);
    personUniWatcher = null;
    personUniView = null;
    personMajorView.setOnFocusChangeListener(null);
    ((TextView) personMajorView).removeTextChangedListener(personMajorWatcher);
    personMajorWatcher = null;
    personMajorView = null;
    personIdNumView.setOnFocusChangeListener(null);
    ((TextView) personIdNumView).removeTextChangedListener(personIdNumWatcher);
    personIdNumWatcher = null;
    personIdNumView = null;
    personAddressView.setOnFocusChangeListener(null);
    ((TextView) personAddressView).removeTextChangedListener(personAddressWatcher);
    personAddressWatcher = null;
    personAddressView = null;
    personSpeciaView.setOnFocusChangeListener(null);
    ((TextView) personSpeciaView).removeTextChangedListener(personSpeciaWatcher);
    personSpeciaWatcher = null;
    personSpeciaView = null;
  }
}
