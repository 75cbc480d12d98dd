package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

/**
 * Looks up the five views AffairsAndResFragment binds with @BindView and throws if an id is
 * missing or has another type.
 */
public class AffairsAndResFragment_ViewBinding implements Unbinder {
    private AffairsAndResFragment target;

    @UiThread
    public AffairsAndResFragment_ViewBinding(AffairsAndResFragment target, View source) {
        this.target = target;

        target.mFanhuiLinear = Utils.findRequiredViewAsType(source, R.id.dishes_container,
                "field 'mFanhuiLinear'", LinearLayout.class);
        target.mSouSuoTxt = Utils.findRequiredViewAsType(source, R.id.sousuotxt,
                "field 'mSouSuoTxt'", TextView.class);
        target.mTouSuTxt = Utils.findRequiredViewAsType(source, R.id.tousutxt,
                "field 'mTouSuTxt'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.contribute_swipe,
                "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AffairsAndResFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFanhuiLinear = null;
        target.mSouSuoTxt = null;
        target.mTouSuTxt = null;
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
    }
}
