/*
 * Fills the fragment's five bound view fields from the inflated view by resource id and expected
 * type, and clears them again on unbind.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LibraryAllElebookFragment_ViewBinding implements Unbinder {
  private LibraryAllElebookFragment target;

  @UiThread
  public LibraryAllElebookFragment_ViewBinding(LibraryAllElebookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if an id is missing
    // or the view has another type.
    target.mAllCategory = Utils.findRequiredViewAsType(source, R.id.btnCategory, "field 'mAllCategory'", TextView.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'mSort'", TextView.class);
    target.mBookListView = Utils.findRequiredViewAsType(source, R.id.bookList, "field 'mBookListView'", PullToRefreshListView.class);
    target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
    target.mRecordTxt = Utils.findRequiredViewAsType(source, R.id.jilu, "field 'mRecordTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAllElebookFragment target = this.target;
    // Unbinding works once: the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCategory = null;
    target.mSort = null;
    target.mBookListView = null;
    target.mFanHui = null;
    target.mRecordTxt = null;
  }
}
