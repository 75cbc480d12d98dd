/*
 * Connects CommunityJoinFragment's fields to views found by id under the source view. Each lookup
 * fails if the view is missing or of the wrong type. The submit view also receives a click
 * listener that forwards to the fragment's onClick. unbind nulls every field and removes that
 * listener, and it may run only once.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class CommunityJoinFragment_ViewBinding implements Unbinder {
  private CommunityJoinFragment target;

  private View submitView;

  @UiThread
  public CommunityJoinFragment_ViewBinding(final CommunityJoinFragment target, View source) {
    this.target = target;

    View view;
    target.mEmpNo = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mEmpNo'", TextView.class);
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.apply_dept, "field 'mPlace'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.apply_telephone, "field 'mPhone'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.apply_phone, "field 'mCall'", TextView.class);
    target.mJingLi = Utils.findRequiredViewAsType(source, R.id.relative_jingli, "field 'mJingLi'", EditText.class);
    target.mRongYu = Utils.findRequiredViewAsType(source, R.id.relative_rongyu, "field 'mRongYu'", EditText.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
    target.mJinDu = Utils.findRequiredViewAsType(source, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
    // The submit view is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.now_sommit, "field 'mTiJiao' and method 'onClick'");
    target.mTiJiao = Utils.castView(view, R.id.now_sommit, "field 'mTiJiao'", TextView.class);
    // This reference is kept so that unbind can detach the listener later.
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityJoinFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpNo = null;
    target.mPlace = null;
    target.mPhone = null;
    target.mCall = null;
    target.mJingLi = null;
    target.mRongYu = null;
    target.mStatus = null;
    target.mJinDu = null;
    target.mTiJiao = null;
    target.mDanHao = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
