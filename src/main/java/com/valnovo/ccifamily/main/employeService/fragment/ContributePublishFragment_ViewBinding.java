/*
 * Connects the publish fragment's layout to the fragment's fields and handlers. The constructor
 * looks up each required view in the source hierarchy, casts it, stores it on the target, and
 * attaches focus, click and text listeners that forward to the target's methods. Views that carry
 * listeners are also kept in this object's own fields, together with their text watchers, so that
 * unbind can later detach exactly those listeners. unbind is meant to be called once after
 * construction: it clears the target's view fields, removes every attached listener and drops the
 * stored references. A second call throws IllegalStateException.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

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

import java.util.Objects;

/**
 * Owns the link between one fragment instance and its views until unbind is called. After that it
 * holds no view or listener references.
 */
public class ContributePublishFragment_ViewBinding implements Unbinder {
  /**
   * This field also serves as the "still bound" flag. unbind nulls it, and any later unbind call
   * fails on the null check.
   */
  private ContributePublishFragment target;

  /**
   * Each view that gets listeners is kept here with its watcher. removeTextChangedListener needs
   * the very same TextWatcher instance that was added, so a new one would not detach anything.
   */
  private View articleNameView;

  private TextWatcher articleNameTextWatcher;

  private View articleTimeView;

  private TextWatcher articleTimeTextWatcher;

  private View articlePlaceView;

  private TextWatcher articlePlaceTextWatcher;

  private View articleIntroductionView;

  private TextWatcher articleIntroductionTextWatcher;

  private View articleContentView;

  private TextWatcher articleContentTextWatcher;

  private View placeNameView;

  private TextWatcher placeNameTextWatcher;

  private View saveBtnView;

  private View submitBtnView;

  @UiThread
  public ContributePublishFragment_ViewBinding(final ContributePublishFragment target, View source) {
    this.target = target;

    View view;
    // Throws instead of returning null when article_name is absent from source, so a layout
    // without it fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.article_name, "field 'mArticleName', method 'onFoucuseChanged', and method 'onTextChanged'");
    // Verifies the found view really is an EditText before assigning it. A layout that uses
    // another widget type for this id fails here.
    target.mArticleName = Utils.castView(view, R.id.article_name, "field 'mArticleName'", EditText.class);
    articleNameView = view;
    // All six edit fields forward to the same onFoucuseChanged handler. The handler receives the
    // view itself, so it can tell which field gained or lost focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    // Stored in a field rather than added inline, so unbind can pass this same instance to
    // removeTextChangedListener.
    articleNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(articleNameTextWatcher);
    // article_time is the only edit field that also gets a click listener. Each tap is routed to
    // onArticleTimeClick, in addition to the shared focus and text handlers.
    view = Utils.findRequiredView(source, R.id.article_time, "field 'mArticleTime', method 'onArticleTimeClick', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mArticleTime = Utils.castView(view, R.id.article_time, "field 'mArticleTime'", EditText.class);
    articleTimeView = view;
    // Uses the library's debouncing listener, so rapid repeated taps do not fire
    // onArticleTimeClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onArticleTimeClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    articleTimeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(articleTimeTextWatcher);
    view = Utils.findRequiredView(source, R.id.article_place, "field 'mArticlePlace', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mArticlePlace = Utils.castView(view, R.id.article_place, "field 'mArticlePlace'", EditText.class);
    articlePlaceView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    articlePlaceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(articlePlaceTextWatcher);
    view = Utils.findRequiredView(source, R.id.article_introduction, "field 'mArticleIntroduction', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mArticleIntroduction = Utils.castView(view, R.id.article_introduction, "field 'mArticleIntroduction'", EditText.class);
    articleIntroductionView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    articleIntroductionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(articleIntroductionTextWatcher);
    view = Utils.findRequiredView(source, R.id.article_content, "field 'mArticleContent', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mArticleContent = Utils.castView(view, R.id.article_content, "field 'mArticleContent'", EditText.class);
    articleContentView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    articleContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(articleContentTextWatcher);
    // The place_name view is assigned to the target's mBuNo field. Its listener references are
    // kept under the placeName names.
    view = Utils.findRequiredView(source, R.id.place_name, "field 'mBuNo', method 'onFoucuseChanged', and method 'onTextChanged'");
    target.mBuNo = Utils.castView(view, R.id.place_name, "field 'mBuNo'", EditText.class);
    placeNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucuseChanged(v, hasFocus);
      }
    });
    placeNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Objects.requireNonNull(target);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(placeNameTextWatcher);
    // The status and reject-reason text views are only looked up and cast. No listeners are
    // attached, so nothing is kept here for unbind to detach.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.detail_rejectreason, "field 'mRejectReason'", TextView.class);
    // The save and submit buttons get only debounced click listeners, which forward to onSaveClick
    // and onSubmitClick.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for the
    // container layouts, the image recycler view and the remark text, none of which take
    // listeners.
    target.mAticleContentLinear = Utils.findRequiredViewAsType(source, R.id.zhengwen, "field 'mAticleContentLinear'", LinearLayout.class);
    target.mAticlePictureLinear = Utils.findRequiredViewAsType(source, R.id.pictureType_linear, "field 'mAticlePictureLinear'", LinearLayout.class);
    target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectreason_linear, "field 'mRejectReasonLinear'", LinearLayout.class);
    target.mIntroductionLinear = Utils.findRequiredViewAsType(source, R.id.introduction_linear, "field 'mIntroductionLinear'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mSaveLayout'", LinearLayout.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any cleanup. Even if a later
    // step throws, a repeated call still hits the "already cleared" check.
    ContributePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops the fragment from keeping the view hierarchy
    // reachable after unbind.
    target.mArticleName = null;
    target.mArticleTime = null;
    target.mArticlePlace = null;
    target.mArticleIntroduction = null;
    target.mArticleContent = null;
    target.mBuNo = null;
    target.mStatus = null;
    target.mRejectReason = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mAticleContentLinear = null;
    target.mAticlePictureLinear = null;
    target.mRejectReasonLinear = null;
    target.mIntroductionLinear = null;
    target.mUploadImage = null;
    target.mRemarkTxt = null;

    // Each view's listeners are removed before the view reference is dropped, because the stored
    // field is the only way to reach that view again here.
    articleNameView.setOnFocusChangeListener(null);
    ((TextView) articleNameView).removeTextChangedListener(articleNameTextWatcher);
    articleNameTextWatcher = null;
    articleNameView = null;

    // The time field carries three listeners (click, focus and text watcher), and all three are
    // detached.
    articleTimeView.setOnClickListener(null);
    articleTimeView.setOnFocusChangeListener(null);
    ((TextView) articleTimeView).removeTextChangedListener(articleTimeTextWatcher);
    articleTimeTextWatcher = null;
    articleTimeView = null;

    articlePlaceView.setOnFocusChangeListener(null);
    ((TextView) articlePlaceView).removeTextChangedListener(articlePlaceTextWatcher);
    articlePlaceTextWatcher = null;
    articlePlaceView = null;

    articleIntroductionView.setOnFocusChangeListener(null);
    ((TextView) articleIntroductionView).removeTextChangedListener(articleIntroductionTextWatcher);
    articleIntroductionTextWatcher = null;
    articleIntroductionView = null;

    articleContentView.setOnFocusChangeListener(null);
    ((TextView) articleContentView).removeTextChangedListener(articleContentTextWatcher);
    articleContentTextWatcher = null;
    articleContentView = null;

    placeNameView.setOnFocusChangeListener(null);
    ((TextView) placeNameView).removeTextChangedListener(placeNameTextWatcher);
    placeNameTextWatcher = null;
    placeNameView = null;

    // The buttons only had click listeners, so clearing the click listener is enough before
    // releasing them.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
