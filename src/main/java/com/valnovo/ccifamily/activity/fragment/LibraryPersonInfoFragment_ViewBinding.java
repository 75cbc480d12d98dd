/*
 * Binds and unbinds the view fields of LibraryPersonInfoFragment for ButterKnife. The constructor
 * looks up each of the fragment's 18 @BindView fields by id in the source view, checking that the
 * view exists and has the declared type. unbind later sets them all back to null. ButterKnife.bind
 * in the fragment's initListeners creates this object and returns it as the fragment's Unbinder,
 * and the fragment's onDestroy calls unbind on it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.ListViewForScrollView;

public class LibraryPersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, so the bindings can be cleared only once.
   */
  private LibraryPersonInfoFragment target;

  @UiThread
  public LibraryPersonInfoFragment_ViewBinding(LibraryPersonInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that error; nowtushulistview, for example,
    // must be a ListViewForScrollView.
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.onemorebtn, "field 'mMoreBtn'", TextView.class);
    target.mLookDate = Utils.findRequiredViewAsType(source, R.id.lookdate, "field 'mLookDate'", TextView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.bookname, "field 'mBookName'", TextView.class);
    target.mRecordLinear = Utils.findRequiredViewAsType(source, R.id.jierecordname, "field 'mRecordLinear'", LinearLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.zanwudata, "field 'mNoData'", TextView.class);
    target.mMoreHisBtn = Utils.findRequiredViewAsType(source, R.id.morehisbtn, "field 'mMoreHisBtn'", TextView.class);
    target.mLookDateHis = Utils.findRequiredViewAsType(source, R.id.lookdatehis, "field 'mLookDateHis'", TextView.class);
    target.mBookNameHis = Utils.findRequiredViewAsType(source, R.id.booknamehis, "field 'mBookNameHis'", TextView.class);
    target.mBookTypeHis = Utils.findRequiredViewAsType(source, R.id.jietypehis, "field 'mBookTypeHis'", TextView.class);
    target.mYingDateHis = Utils.findRequiredViewAsType(source, R.id.yingdatehis, "field 'mYingDateHis'", TextView.class);
    target.mShiDateHis = Utils.findRequiredViewAsType(source, R.id.shidatehis, "field 'mShiDateHis'", TextView.class);
    target.mYuTianHis = Utils.findRequiredViewAsType(source, R.id.yutianshu, "field 'mYuTianHis'", TextView.class);
    target.mRecordHisLinear = Utils.findRequiredViewAsType(source, R.id.jiehislinear, "field 'mRecordHisLinear'", LinearLayout.class);
    target.mNoDataHis = Utils.findRequiredViewAsType(source, R.id.zanwudatahis, "field 'mNoDataHis'", TextView.class);
    target.mNoDataNow = Utils.findRequiredViewAsType(source, R.id.zanwudatanow, "field 'mNoDataNow'", TextView.class);
    target.mNoDataYu = Utils.findRequiredViewAsType(source, R.id.zanwudatayu, "field 'mNoDataYu'", TextView.class);
    target.mNowListView = Utils.findRequiredViewAsType(source, R.id.nowtushulistview, "field 'mNowListView'", ListViewForScrollView.class);
    target.mYuYueListView = Utils.findRequiredViewAsType(source, R.id.yuyuetushulistview, "field 'mYuYueListView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryPersonInfoFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so from here on the binding no
    // longer holds the fragment.
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment must not touch these
    // views after unbinding unless it binds again.
    target.mMoreBtn = null;
    target.mLookDate = null;
    target.mBookName = null;
    target.mRecordLinear = null;
    target.mNoData = null;
    target.mMoreHisBtn = null;
    target.mLookDateHis = null;
    target.mBookNameHis = null;
    target.mBookTypeHis = null;
    target.mYingDateHis = null;
    target.mShiDateHis = null;
    target.mYuTianHis = null;
    target.mRecordHisLinear = null;
    target.mNoDataHis = null;
    target.mNoDataNow = null;
    target.mNoDataYu = null;
    target.mNowListView = null;
    target.mYuYueListView = null;
  }
}
