/*
 * ButterKnife view binding for ContributeSearchFragment. The constructor looks up the list, the
 * empty text and the search field by ID and assigns them to the fragment's fields, then sends
 * clicks on the clear and search buttons to the fragment's onClick. unbind reverses this by
 * nulling the fields and detaching both click listeners, and it may run only once.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContributeSearchFragment_ViewBinding implements Unbinder {
  private ContributeSearchFragment target;

  private View clearSearchTextView;

  private View startSearchView;

  @UiThread
  public ContributeSearchFragment_ViewBinding(final ContributeSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_search_text, "method 'onClick'");
    // The button views are kept so that unbind can detach their listeners.
    clearSearchTextView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_search, "method 'onClick'");
    startSearchView = view;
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
    ContributeSearchFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyText = null;
    target.mSearchText = null;

    clearSearchTextView.setOnClickListener(null);
    clearSearchTextView = null;
    startSearchView.setOnClickListener(null);
    startSearchView = null;
  }
}
