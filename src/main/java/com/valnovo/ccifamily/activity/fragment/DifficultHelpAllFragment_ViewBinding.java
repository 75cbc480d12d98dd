/*
 * Binding class for the fragment's two ButterKnife fields: the constructor finds both views by id
 * in the given root and assigns them, and unbind sets them back to null. A second unbind throws,
 * because the target is already cleared.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class DifficultHelpAllFragment_ViewBinding implements Unbinder {
    private DifficultHelpAllFragment target;

    @UiThread
    public DifficultHelpAllFragment_ViewBinding(DifficultHelpAllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field, if the id is absent or the view has
        // another type.
        target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DifficultHelpAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContriRec = null;
        target.mSwipeLayout = null;
    }
}
