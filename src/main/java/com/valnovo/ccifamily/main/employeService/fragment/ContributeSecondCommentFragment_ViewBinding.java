/*
 * ButterKnife view binding for ContributeSecondCommentFragment. The constructor looks up the
 * comment header views, the reply list, the reply input and the send button by ID and assigns them
 * to the fragment's fields. The send button is both a field and a click target, so it is found
 * once, cast to LinearLayout and given a debouncing listener that calls the fragment's onClick.
 * unbind nulls all eight fields and detaches that listener, so any fragment code that runs after
 * the view is destroyed must check its views for null, and unbind may be called only once.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class ContributeSecondCommentFragment_ViewBinding implements Unbinder {
  private ContributeSecondCommentFragment fragment;

  private View sendCommentView;

  @UiThread
  public ContributeSecondCommentFragment_ViewBinding(final ContributeSecondCommentFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Each required lookup throws if the ID is absent from the layout or the view has another
    // type, so a layout missing any of these views fails at binding time rather than later.
    fragment.mCommentUserHeadImage = Utils.findRequiredViewAsType(source, R.id.comment_user_head_image, "field 'mCommentUserHeadImage'", ImageView.class);
    fragment.mCommentUserName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'mCommentUserName'", TextView.class);
    fragment.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
    fragment.mCommentDate = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'mCommentDate'", TextView.class);
    fragment.mCommentPraiseCount = Utils.findRequiredViewAsType(source, R.id.article_praise_count, "field 'mCommentPraiseCount'", TextView.class);
    fragment.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", RecyclerView.class);
    fragment.mSendCommentContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mSendCommentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'mSendCommentBtn' and method 'onClick'");
    // castView checks the type separately because the same view was first fetched untyped for the
    // click listener.
    fragment.mSendCommentBtn = Utils.castView(view, R.id.send_comment, "field 'mSendCommentBtn'", LinearLayout.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeSecondCommentFragment fragment = this.fragment;
    // A second unbind throws rather than passing silently; the fragment's onDestroyView nulls its
    // Unbinder after the first call, so it never calls unbind twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mCommentUserHeadImage = null;
    fragment.mCommentUserName = null;
    fragment.mCommentContent = null;
    fragment.mCommentDate = null;
    fragment.mCommentPraiseCount = null;
    fragment.mCommentView = null;
    fragment.mSendCommentContent = null;
    fragment.mSendCommentBtn = null;

    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
