/*
 * Connects the views of an inflated ApplyLeaveDetailFragmentNew layout to that fragment's fields
 * and routes clicks on ten views to its handler methods. The constructor does all lookups at once,
 * so it must be called after the layout is inflated, passing the root that contains every id. A
 * missing id or a view of the wrong class fails right away, with an error naming the field or
 * method. The views that carry listeners are kept so that unbind can detach them. unbind then
 * nulls every bound field on the fragment and works only once per instance.
 */
package com.valnovo.ccifamily.activity.fragment;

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
import com.valnovo.ccifamily.view.LinerLayoutForListView;

public class ApplyLeaveDetailFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ApplyLeaveDetailFragmentNew target;

  /**
   * These ten views are stored only so unbind can remove the click listeners set on them; none of
   * them is assigned to a field through this reference.
   */
  private View jinDuView;
  private View jiaBieView;
  private View jiaBieDetailView;
  private View zhenDanView;
  private View fuJianView;
  private View addLeaveDayView;
  private View yuanYiSelectView;
  private View baoCunView;
  private View tiJiaoView;
  private View leaveDayView;

  /**
   * Must run on the main thread because it reads and changes views. Every lookup here is required,
   * so the order of lookups does not matter, but one bad id stops the whole binding.
   */
  @UiThread
  public ApplyLeaveDetailFragmentNew_ViewBinding(final ApplyLeaveDetailFragmentNew target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and checks the view against the given
    // class. The quoted text only names the field in the error raised when the lookup or the check
    // fails.
    target.tv_vacation_place =
        Utils.findRequiredViewAsType(source, R.id.tv_vacation_place, "field 'tv_vacation_place'", TextView.class);
    target.mLeaveApplyLayout =
        Utils.findRequiredViewAsType(source, R.id.leave_apply_layout, "field 'mLeaveApplyLayout'",
            LinearLayout.class);
    target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'",
        TextView.class);
    target.mCreater = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mCreater'",
        TextView.class);
    target.mZhuangTai = Utils.findRequiredViewAsType(source, R.id.detail_zhuangtai,
        "field 'mZhuangTai'", TextView.class);
    // For views that also get a click handler, the view is found once with findRequiredView and
    // then type-checked with castView for the field. This lets the same untyped reference carry
    // the listener.
    View view = Utils.findRequiredView(source, R.id.detail_jindu, "field 'mJinDu' and method 'onJinDuClick'");
    target.mJinDu = Utils.castView(view, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
    jinDuView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current one
    // is handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter, not this.target, so clearing the
        // field in unbind does not stop it. Only removing the listener does.
        target.onJinDuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_jiabie, "field 'mJiaBie' and method 'onJiaBieClick'");
    target.mJiaBie = Utils.castView(view, R.id.detail_jiabie, "field 'mJiaBie'", TextView.class);
    jiaBieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJiaBieClick();
      }
    });
    target.mJiaBieDetailLinear = Utils.findRequiredViewAsType(source, R.id.jiebiedetaillinear,
        "field 'mJiaBieDetailLinear'", LinearLayout.class);
    target.mJiaBieDetailTxt = Utils.findRequiredViewAsType(source, R.id.jiebiedetailtxt,
        "field 'mJiaBieDetailTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiebiedetail, "field 'mJiaBieDetail' and method 'onJiaBieDetailClick'");
    target.mJiaBieDetail = Utils.castView(view, R.id.jiebiedetail, "field 'mJiaBieDetail'", TextView.class);
    jiaBieDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJiaBieDetailClick();
      }
    });
    target.mJiaBieDescLinear = Utils.findRequiredViewAsType(source, R.id.jiebiedesclinear,
        "field 'mJiaBieDescLinear'", LinearLayout.class);
    target.mJiaBieDescTxt = Utils.findRequiredViewAsType(source, R.id.desc_jiabie,
        "field 'mJiaBieDescTxt'", TextView.class);
    target.mZhenDanContent = Utils.findRequiredViewAsType(source, R.id.menzhen_content,
        "field 'mZhenDanContent'", TextView.class);
    target.mZhenDanDate = Utils.findRequiredViewAsType(source, R.id.jiuzhen_date, "field 'mZhenDanDate'",
        TextView.class);
    target.mZhenDanDetail = Utils.findRequiredViewAsType(source, R.id.zhendan_detail, "field 'mZhenDanDetail'",
        TextView.class);
    target.mZhenDanTian = Utils.findRequiredViewAsType(source, R.id.zhendan_tian, "field 'mZhenDanTian'",
        TextView.class);
    target.mZhenDanZhu = Utils.findRequiredViewAsType(source, R.id.zhendan_zhu, "field 'mZhenDanZhu'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_zhendan, "field 'mZhenDan' and method 'onJiuZhenClick'");
    target.mZhenDan = Utils.castView(view, R.id.detail_zhendan, "field 'mZhenDan'", TextView.class);
    zhenDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJiuZhenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_shuom, "field 'mFuJian' and method 'onFuJianClick'");
    Utils.castView(view, R.id.detail_shuom, "field 'mFuJian'", TextView.class);
    fuJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuJianClick();
      }
    });
    target.mjiaBieZhu = Utils.findRequiredViewAsType(source, R.id.jiabiezhu, "field 'mjiaBieZhu'",
        TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason,
        "field 'mRejectReason'", TextView.class);
    target.mPeiOuName = Utils.findRequiredViewAsType(source, R.id.peiouname, "field 'mPeiOuName'",
        TextView.class);
    target.mPeiOuId = Utils.findRequiredViewAsType(source, R.id.peiouid, "field 'mPeiOuId'",
        TextView.class);
    target.mIscompanyClient = Utils.findRequiredViewAsType(source, R.id.iscompanyclient,
        "field 'mIscompanyClient'", TextView.class);
    target.mPeiOuNo = Utils.findRequiredViewAsType(source, R.id.peiouno, "field 'mPeiOuNo'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.addLeaveTxt, "field 'mAddLeaveTxt' and method 'onAddLeaveDayClick'");
    target.mAddLeaveTxt = Utils.castView(view, R.id.addLeaveTxt, "field 'mAddLeaveTxt'", TextView.class);
    addLeaveDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLeaveDayClick();
      }
    });
    // These three inputs are bound as EditText, so changing them in the layout to a plain TextView
    // would fail at bind time.
    target.mYuanYin = Utils.findRequiredViewAsType(source, R.id.detail_yuanyin, "field 'mYuanYin'",
        EditText.class);
    target.mDaiGong = Utils.findRequiredViewAsType(source, R.id.detail_dailiren, "field 'mDaiGong'",
        EditText.class);
    target.mDaiMing = Utils.findRequiredViewAsType(source, R.id.detail_daigongming, "field 'mDaiMing'",
        EditText.class);
    // Button-typed fields must match Button or a subclass in the layout, or the cast check fails.
    view = Utils.findRequiredView(source, R.id.select_reason, "field 'mYuanYiSelect' and method 'onReasonClick'");
    target.mYuanYiSelect = Utils.castView(view, R.id.select_reason, "field 'mYuanYiSelect'", Button.class);
    yuanYiSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReasonClick();
      }
    });
    target.mPeiOuInfoLinear = Utils.findRequiredViewAsType(source, R.id.peiouinfo, "field 'mPeiOuInfoLinear'",
        LinearLayout.class);
    target.mIsGroupLinear = Utils.findRequiredViewAsType(source, R.id.isgonghao, "field 'mIsGroupLinear'",
        LinearLayout.class);
    target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectlinear,
        "field 'mRejectReasonLinear'", LinearLayout.class);
    target.mJiuZhenLinear = Utils.findRequiredViewAsType(source, R.id.jiuzhenlinear,
        "field 'mJiuZhenLinear'", LinearLayout.class);
    target.mJiuZhenDetailLinear = Utils.findRequiredViewAsType(source, R.id.jiuzhendetaillinear,
        "field 'mJiuZhenDetailLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_baocun, "field 'mBaoCun' and method 'onSaveClick'");
    target.mBaoCun = Utils.castView(view, R.id.detail_baocun, "field 'mBaoCun'", Button.class);
    baoCunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_tijiao, "field 'mTiJiao' and method 'onSummitClick'");
    target.mTiJiao = Utils.castView(view, R.id.detail_tijiao, "field 'mTiJiao'", Button.class);
    tiJiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSummitClick();
      }
    });
    target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.detail_baoti, "field 'mBaoTi'",
        LinearLayout.class);
    // The list views are checked against RecyclerView and the custom LinerLayoutForListView class,
    // so the layout must declare those exact classes or subclasses.
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'",
        RecyclerView.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message, "field 'mHintMessage'",
        TextView.class);
    target.btn_vacation_place = Utils.findRequiredViewAsType(source, R.id.btn_vacation_place, "field 'btn_vacation_place'", Button.class);
    target.mBeanListview =
        Utils.findRequiredViewAsType(source, R.id.beanlistview, "field 'mBeanListview'",
            LinerLayoutForListView.class);
    // This view has a handler but no field, so its description names only the method. It is still
    // stored so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.detail_leaveday, "method 'onLeaveDayClick'");
    leaveDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeaveDayClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the fields and listeners below are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // call meets null and throws instead of running again.
    ApplyLeaveDetailFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views, so the fragment no
    // longer holds the old view hierarchy after unbind.
    target.tv_vacation_place = null;
    target.mLeaveApplyLayout = null;
    target.mDanHao = null;
    target.mCreater = null;
    target.mZhuangTai = null;
    target.mJinDu = null;
    target.mJiaBie = null;
    target.mJiaBieDetailLinear = null;
    target.mJiaBieDetailTxt = null;
    target.mJiaBieDetail = null;
    target.mJiaBieDescLinear = null;
    target.mJiaBieDescTxt = null;
    target.mZhenDanContent = null;
    target.mZhenDanDate = null;
    target.mZhenDanDetail = null;
    target.mZhenDanTian = null;
    target.mZhenDanZhu = null;
    target.mZhenDan = null;
    target.mjiaBieZhu = null;
    target.mRejectReason = null;
    target.mPeiOuName = null;
    target.mPeiOuId = null;
    target.mIscompanyClient = null;
    target.mPeiOuNo = null;
    target.mAddLeaveTxt = null;
    target.mYuanYin = null;
    target.mDaiGong = null;
    target.mDaiMing = null;
    target.mYuanYiSelect = null;
    target.mPeiOuInfoLinear = null;
    target.mIsGroupLinear = null;
    target.mRejectReasonLinear = null;
    target.mJiuZhenLinear = null;
    target.mJiuZhenDetailLinear = null;
    target.mBaoCun = null;
    target.mTiJiao = null;
    target.mBaoTi = null;
    target.mUploadImage = null;
    target.mHintMessage = null;
    target.btn_vacation_place = null;
    target.mBeanListview = null;

    // Each stored view had a listener set in the constructor, so none is null here on the first
    // call. Removing the listeners stops later clicks from calling into the fragment after unbind.
    jinDuView.setOnClickListener(null);
    jinDuView = null;
    jiaBieView.setOnClickListener(null);
    jiaBieView = null;
    jiaBieDetailView.setOnClickListener(null);
    jiaBieDetailView = null;
    zhenDanView.setOnClickListener(null);
    zhenDanView = null;
    fuJianView.setOnClickListener(null);
    fuJianView = null;
    addLeaveDayView.setOnClickListener(null);
    addLeaveDayView = null;
    yuanYiSelectView.setOnClickListener(null);
    yuanYiSelectView = null;
    baoCunView.setOnClickListener(null);
    baoCunView = null;
    tiJiaoView.setOnClickListener(null);
    tiJiaoView = null;
    leaveDayView.setOnClickListener(null);
    leaveDayView = null;
  }
}
