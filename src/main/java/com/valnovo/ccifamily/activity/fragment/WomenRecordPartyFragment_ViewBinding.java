/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout in the style of ButterKnife. The
 * constructor looks both views up by id in the given root and assigns them to the fragment's
 * fields. unbind clears those fields and drops the fragment reference.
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

public class WomenRecordPartyFragment_ViewBinding implements Unbinder {
    private WomenRecordPartyFragment target;

    @UiThread
    public WomenRecordPartyFragment_ViewBinding(WomenRecordPartyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type.
        target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContriRec'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WomenRecordPartyFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContriRec = null;
        target.mSwipeLayout = null;
    }
}
