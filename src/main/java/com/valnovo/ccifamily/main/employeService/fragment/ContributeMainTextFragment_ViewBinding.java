/*
 * Ties the fragment's annotated view fields and its click handler to the inflated layout, and
 * later releases them. The constructor looks up each view by id in source, stores it in the
 * matching fragment field, and sends five clickable views to target.onClick through debouncing
 * listeners. unbind nulls those fields and removes the listeners, and it may run only once per
 * binding.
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
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class ContributeMainTextFragment_ViewBinding implements Unbinder {
  private ContributeMainTextFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled; more_comment and article_browse_layout have no fragment field at all.
   */
  private View viewArticleBrowseLayout;

  private View viewArticlePraiseLayout;

  private View viewMoreComment;

  private View viewSendComment;

  private View viewArticlePicture;

  @UiThread
  public ContributeMainTextFragment_ViewBinding(final ContributeMainTextFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the id is missing from source or the view is of
    // another type.
    target.mUserHeadImage = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'mUserHeadImage'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mPublishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'mPublishDate'", TextView.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mArticleTitle'", TextView.class);
    target.mArticleChoice = Utils.findRequiredViewAsType(source, R.id.article_choice, "field 'mArticleChoice'", ImageView.class);
    target.mArticleSubject = Utils.findRequiredViewAsType(source, R.id.article_subject, "field 'mArticleSubject'", TextView.class);
    target.mArticleBrowseCount = Utils.findRequiredViewAsType(source, R.id.article_browse_count, "field 'mArticleBrowseCount'", TextView.class);
    target.mArticlePraiseCount = Utils.findRequiredViewAsType(source, R.id.article_praise_count, "field 'mArticlePraiseCount'", TextView.class);
    target.mArticlePraiseImage = Utils.findRequiredViewAsType(source, R.id.article_praise_image, "field 'mArticlePraiseImage'", ImageView.class);
    // article_picture is both a field and a click source, so the view is found once, cast for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.article_picture, "field 'mArticlePicture' and method 'onClick'");
    target.mArticlePicture = Utils.castView(view, R.id.article_picture, "field 'mArticlePicture'", ImageView.class);
    viewArticlePicture = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, and onClick tells them apart by id.
        target.onClick(v);
      }
    });
    target.mArticleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'mArticleContent'", TextView.class);
    target.mSendCommentContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mSendCommentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'mSendCommentBtn' and method 'onClick'");
    target.mSendCommentBtn = Utils.castView(view, R.id.send_comment, "field 'mSendCommentBtn'", LinearLayout.class);
    viewSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", RecyclerView.class);
    target.mArticleContentLayout = Utils.findRequiredViewAsType(source, R.id.article_content_layout, "field 'mArticleContentLayout'", LinearLayout.class);
    target.mMessageContentLayout = Utils.findRequiredViewAsType(source, R.id.message_content_layout, "field 'mMessageContentLayout'", LinearLayout.class);
    // Click-only binding: the view is stored here but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.more_comment, "method 'onClick'");
    viewMoreComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_praise_layout, "method 'onClick'");
    viewArticlePraiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_browse_layout, "method 'onClick'");
    viewArticleBrowseLayout = view;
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
    ContributeMainTextFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding is marked cleared before its fields are reset.
    this.target = null;

    target.mUserHeadImage = null;
    target.mUserName = null;
    target.mPublishDate = null;
    target.mArticleTitle = null;
    target.mArticleChoice = null;
    target.mArticleSubject = null;
    target.mArticleBrowseCount = null;
    target.mArticlePraiseCount = null;
    target.mArticlePraiseImage = null;
    target.mArticlePicture = null;
    target.mArticleContent = null;
    target.mSendCommentContent = null;
    target.mSendCommentBtn = null;
    target.mCommentView = null;
    target.mArticleContentLayout = null;
    target.mMessageContentLayout = null;

    // Removing the listeners stops these views from holding a path back to the fragment after
    // unbind.
    viewArticlePicture.setOnClickListener(null);
    viewArticlePicture = null;
    viewSendComment.setOnClickListener(null);
    viewSendComment = null;
    viewMoreComment.setOnClickListener(null);
    viewMoreComment = null;
    viewArticlePraiseLayout.setOnClickListener(null);
    viewArticlePraiseLayout = null;
    viewArticleBrowseLayout.setOnClickListener(null);
    viewArticleBrowseLayout = null;
  }
}
