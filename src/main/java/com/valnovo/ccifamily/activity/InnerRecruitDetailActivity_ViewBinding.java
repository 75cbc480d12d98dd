/*
 * Connects InnerRecruitDetailActivity's fields to views found by id in the source view: twelve
 * TextViews, two LinerLayoutForListView lists, two Buttons, two LinearLayout containers and one
 * RecyclerView. The constructor assigns each field once. unbind sets the same fields back to null
 * and drops the target reference, so a second unbind throws IllegalStateException. A field bound
 * here must be handled in both methods, or it stays set after unbind.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.LinerLayoutForListView;

public class InnerRecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it also serves as the already-unbound marker.
   */
  private InnerRecruitDetailActivity target;

  @UiThread
  public InnerRecruitDetailActivity_ViewBinding(InnerRecruitDetailActivity target, View source) {
    // Each lookup below throws if the id is absent from source or the view is not of the given
    // class, with the field name in the message. The layout must therefore contain every one of
    // these ids.
    this.target = target;

    target.mJobName = Utils.findRequiredViewAsType(source, R.id.detail_mugangwei, "field 'mJobName'", TextView.class);
    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.detail_mubiaohao, "field 'mFormNo'", TextView.class);
    target.mApplyer = Utils.findRequiredViewAsType(source, R.id.detail_mupeople, "field 'mApplyer'", TextView.class);
    target.mJiXiao = Utils.findRequiredViewAsType(source, R.id.detail_mujixiao, "field 'mJiXiao'", TextView.class);
    target.mPingJia = Utils.findRequiredViewAsType(source, R.id.detail_mupingjia, "field 'mPingJia'", TextView.class);
    target.mTianshu = Utils.findRequiredViewAsType(source, R.id.detail_mutime, "field 'mTianshu'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_zhuangtai, "field 'mStatus'", TextView.class);
    // These two lists are bound as LinerLayoutForListView, so the layout must declare that class,
    // or a subclass of it, for these ids.
    target.mSkillListview = Utils.findRequiredViewAsType(source, R.id.mujinenglistview, "field 'mSkillListview'", LinerLayoutForListView.class);
    target.mExperienceListview = Utils.findRequiredViewAsType(source, R.id.mujingyanlistview, "field 'mExperienceListview'", LinerLayoutForListView.class);
    target.mAddSkills = Utils.findRequiredViewAsType(source, R.id.muaddjineng, "field 'mAddSkills'", TextView.class);
    target.mRemarkLink = Utils.findRequiredViewAsType(source, R.id.muremark_link, "field 'mRemarkLink'", TextView.class);
    target.mAddExper = Utils.findRequiredViewAsType(source, R.id.muaddjingyan, "field 'mAddExper'", TextView.class);
    target.mBaoCun = Utils.findRequiredViewAsType(source, R.id.detail_baocun, "field 'mBaoCun'", Button.class);
    target.mTiJiao = Utils.findRequiredViewAsType(source, R.id.detail_tijiao, "field 'mTiJiao'", Button.class);
    target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.detail_baoti, "field 'mBaoTi'", LinearLayout.class);
    target.mJinDu = Utils.findRequiredViewAsType(source, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
    target.mJinDuLinear = Utils.findRequiredViewAsType(source, R.id.jindulinear, "field 'mJinDuLinear'", LinearLayout.class);
    target.mJinengTxt = Utils.findRequiredViewAsType(source, R.id.jinengtxt, "field 'mJinengTxt'", TextView.class);
    // Bound as RecyclerView, so the view with this id must be a RecyclerView or a subclass of it.
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.mu_upload_image, "field 'mUploadImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerRecruitDetailActivity target = this.target;
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // repeated call fails at once instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJobName = null;
    target.mFormNo = null;
    target.mApplyer = null;
    target.mJiXiao = null;
    target.mPingJia = null;
    target.mTianshu = null;
    target.mStatus = null;
    target.mSkillListview = null;
    target.mExperienceListview = null;
    target.mAddSkills = null;
    target.mRemarkLink = null;
    target.mAddExper = null;
    target.mBaoCun = null;
    target.mTiJiao = null;
    target.mBaoTi = null;
    target.mJinDu = null;
    target.mJinDuLinear = null;
    target.mJinengTxt = null;
    target.mUploadImage = null;
  }
}
