/*
 * Fills the ten ButterKnife-annotated fields of NoticeSettingActivity (five SwitchButtons and five
 * TextViews) by view id, and clears them again in unbind.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.SwitchButton;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted field name appears in that error.
    target.mTaskSwitch = Utils.findRequiredViewAsType(source, R.id.checktask_switch, "field 'mTaskSwitch'", SwitchButton.class);
    target.mChecknoSwitch = Utils.findRequiredViewAsType(source, R.id.notice_checkno_switch, "field 'mChecknoSwitch'", SwitchButton.class);
    target.mCompleteSwitch = Utils.findRequiredViewAsType(source, R.id.notice_checkcomplete_switch, "field 'mCompleteSwitch'", SwitchButton.class);
    target.mSupportSwitch = Utils.findRequiredViewAsType(source, R.id.notice_checksupport_switch, "field 'mSupportSwitch'", SwitchButton.class);
    target.mChecknossSwitch = Utils.findRequiredViewAsType(source, R.id.notice_checknoss_switch, "field 'mChecknossSwitch'", SwitchButton.class);
    target.mTaskCotent = Utils.findRequiredViewAsType(source, R.id.taskcontent, "field 'mTaskCotent'", TextView.class);
    target.mCheckContent = Utils.findRequiredViewAsType(source, R.id.checknocontent, "field 'mCheckContent'", TextView.class);
    target.mCompleteCotent = Utils.findRequiredViewAsType(source, R.id.completecontent, "field 'mCompleteCotent'", TextView.class);
    target.mSupportContent = Utils.findRequiredViewAsType(source, R.id.support_content, "field 'mSupportContent'", TextView.class);
    target.mNossCotent = Utils.findRequiredViewAsType(source, R.id.noss_content, "field 'mNossCotent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each bound field is set to null so the activity
    // no longer holds the views.
    this.target = null;

    target.mTaskSwitch = null;
    target.mChecknoSwitch = null;
    target.mCompleteSwitch = null;
    target.mSupportSwitch = null;
    target.mChecknossSwitch = null;
    target.mTaskCotent = null;
    target.mCheckContent = null;
    target.mCompleteCotent = null;
    target.mSupportContent = null;
    target.mNossCotent = null;
  }
}
