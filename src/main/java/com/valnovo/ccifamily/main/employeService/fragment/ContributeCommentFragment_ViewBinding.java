/*
 * Binds the comment fragment's list, input text and send button, and routes clicks on the send
 * button to the fragment's onClick through a debouncing listener. The send view is also kept here,
 * so unbind can detach its listener as well as null the three fields.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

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

public class ContributeCommentFragment_ViewBinding implements Unbinder {
  private ContributeCommentFragment target;

  private View sendCommentView;

  @UiThread
  public ContributeCommentFragment_ViewBinding(final ContributeCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", RecyclerView.class);
    target.mSendCommentContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mSendCommentContent'", TextView.class);
    // One lookup serves both the button field and the click binding, so it is kept untyped and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'mSendCommentBtn' and method 'onClick'");
    target.mSendCommentBtn = Utils.castView(view, R.id.send_comment, "field 'mSendCommentBtn'", LinearLayout.class);
    sendCommentView = view;
    // The debouncing listener drops taps that arrive too close together before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentView = null;
    target.mSendCommentContent = null;
    target.mSendCommentBtn = null;

    // The listener is detached before the view reference is dropped, so the view no longer holds a
    // click handler that calls into the fragment.
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
