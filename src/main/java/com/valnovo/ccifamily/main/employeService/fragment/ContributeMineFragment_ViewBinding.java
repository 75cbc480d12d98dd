/*
 * Connects ContributeMineFragment's annotated fields and its onClick method to views inside the
 * source view, and undoes this on unbind. The constructor looks up the list, the tab labels,
 * counts and underlines, and the empty text. It also attaches debouncing click listeners to both
 * tab layouts, which forward clicks to target.onClick.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContributeMineFragment_ViewBinding implements Unbinder {
  private ContributeMineFragment target;

  /**
   * These hold the tab layouts whose listeners were set, so unbind can remove the listeners.
   */
  private View allLayoutListener;
  private View choiceLayoutListener;

  @UiThread
  public ContributeMineFragment_ViewBinding(final ContributeMineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, and the AsType lookups also throw when
    // the view has another type; the description string names the field in that message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.mArticleAllCount = Utils.findRequiredViewAsType(source, R.id.article_all_count, "field 'mArticleAllCount'", TextView.class);
    target.mArticleAll = Utils.findRequiredViewAsType(source, R.id.article_all, "field 'mArticleAll'", TextView.class);
    target.mArticleAllUnderline = Utils.findRequiredView(source, R.id.article_all_underline, "field 'mArticleAllUnderline'");
    target.mArticleChoiceCount = Utils.findRequiredViewAsType(source, R.id.article_choice_count, "field 'mArticleChoiceCount'", TextView.class);
    target.mArticleChoice = Utils.findRequiredViewAsType(source, R.id.article_choice, "field 'mArticleChoice'", TextView.class);
    target.mArticleChoiceUnderline = Utils.findRequiredView(source, R.id.article_choice_underline, "field 'mArticleChoiceUnderline'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.article_all_layout, "method 'onClick'");
    allLayoutListener = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not call onClick, and so loadPage, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_choice_layout, "method 'onClick'");
    choiceLayoutListener = view;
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
    ContributeMineFragment target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mArticleAllCount = null;
    target.mArticleAll = null;
    target.mArticleAllUnderline = null;
    target.mArticleChoiceCount = null;
    target.mArticleChoice = null;
    target.mArticleChoiceUnderline = null;
    target.mEmptyText = null;

    // Removing the listeners stops the tab views from calling onClick on a fragment whose view
    // fields are now null.
    allLayoutListener.setOnClickListener(null);
    allLayoutListener = null;
    choiceLayoutListener.setOnClickListener(null);
    choiceLayoutListener = null;
  }
}
