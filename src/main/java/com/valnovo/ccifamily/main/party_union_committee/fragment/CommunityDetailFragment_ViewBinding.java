/*
 * Binds CommunityDetailFragment's annotated view fields to views in the inflated layout and
 * attaches the poster click handler. ButterKnife.bind creates it, and unbind undoes it. The
 * constructor fails if any required view is missing or has the wrong type. Tapping the poster
 * slides mFrame into view when it is GONE; otherwise it slides the frame down by its own height.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class CommunityDetailFragment_ViewBinding implements Unbinder {
    private CommunityDetailFragment target;
    /**
     * Kept only so unbind can detach the poster's click listener afterwards.
     */
    private View clickView;

    @UiThread
    public CommunityDetailFragment_ViewBinding(final CommunityDetailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.haibao_image, "field 'mHaiBao' and method 'onImageClick'");
        target.mHaiBao = Utils.castView(view, R.id.haibao_image, "field 'mHaiBao'", ImageView.class);
        clickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap starts only one slide.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.mFrame.getVisibility() == View.GONE) {
                    // The frame is made visible before animating, so the slide from its full
                    // height down to zero is actually drawn.
                    target.mFrame.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(target.mFrame, "translationY", target.mFrame.getHeight(), 0);
                    animator.setDuration(400).start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(target.mFrame, "translationY", 0, target.mFrame.getHeight());
                    animator.setDuration(400).start();
                    // A FrameHider for the target is posted after 400 ms, the same length as the
                    // slide-out animation started just above.
                    Handler handler = new Handler();
                    handler.postDelayed(new FrameHider(target), 400);
                }
            }
        });
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.detail_imageview, "field 'mLogo'", ImageView.class);
        target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'mCommunityName'", TextView.class);
        target.mCommunityer = Utils.findRequiredViewAsType(source, R.id.shezhang_name, "field 'mCommunityer'", TextView.class);
        target.mCommunityerPhone = Utils.findRequiredViewAsType(source, R.id.shezhang_phone, "field 'mCommunityerPhone'", TextView.class);
        target.mCommunityJianJie = Utils.findRequiredViewAsType(source, R.id.detail_jianjie, "field 'mCommunityJianJie'", TextView.class);
        target.mCommunityJiaRu = Utils.findRequiredViewAsType(source, R.id.detail_jiaru, "field 'mCommunityJiaRu'", TextView.class);
        target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", FrameLayout.class);
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityDetailFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHaiBao = null;
        target.mLogo = null;
        target.mCommunityName = null;
        target.mCommunityer = null;
        target.mCommunityerPhone = null;
        target.mCommunityJianJie = null;
        target.mCommunityJiaRu = null;
        target.mFanHui = null;
        target.mHeader = null;
        target.mFrame = null;

        // Removing the listener means the view no longer holds the anonymous class, which refers
        // to the fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
