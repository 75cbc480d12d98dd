/*
 * Binds MemberFundFragment's list and swipe-refresh views from source by id in the constructor and
 * nulls both fields in unbind. MemberFundFragment.onDestroy calls unbind through the Unbinder that
 * ButterKnife.bind returns.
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

public class MemberFundFragment_ViewBinding implements Unbinder {
    private MemberFundFragment target;

    @UiThread
    public MemberFundFragment_ViewBinding(MemberFundFragment target, View source) {
        this.target = target;

        target.mContriRec = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mContriRec'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe,
                "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberFundFragment target = this.target;
        // target is nulled before the fields, so a repeated unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContriRec = null;
        target.mSwipeLayout = null;
    }
}
