/*
 * Connects the fragment's annotated fields to views in its layout and routes sign-up clicks to its
 * onClick. The constructor looks up each view by id and fails if one is missing or of the wrong
 * type. unbind clears every field, detaches the click listener and marks the binding cleared, so a
 * second unbind throws.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.ImageFlow;

public class ActivityPartyFragment_ViewBinding implements Unbinder {

    private ActivityPartyFragment target;
    /**
     * Kept so that unbind can remove the listener it installed.
     */
    private View signUpView;

    @UiThread
    public ActivityPartyFragment_ViewBinding(final ActivityPartyFragment target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'mTitle'", TextView.class);
        target.mPlace = Utils.findRequiredViewAsType(source, R.id.detail_place, "field 'mPlace'", TextView.class);
        target.mPeopleCount = Utils.findRequiredViewAsType(source, R.id.detail_count, "field 'mPeopleCount'", TextView.class);
        target.mSignUpDate = Utils.findRequiredViewAsType(source, R.id.detail_signupdate, "field 'mSignUpDate'", TextView.class);
        target.mActivityDate = Utils.findRequiredViewAsType(source, R.id.detail_activitydate, "field 'mActivityDate'", TextView.class);
        target.mZiXunPlace = Utils.findRequiredViewAsType(source, R.id.detail_zixunplace, "field 'mZiXunPlace'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        // This one view is both stored in mSignUp and given the click listener, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.now_sign_up, "field 'mSignUp' and method 'onClick'");
        target.mSignUp = Utils.castView(view, R.id.now_sign_up, "field 'mSignUp'", TextView.class);
        this.signUpView = view;
        // The debouncing listener filters rapid repeat taps before calling the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImageFlow = Utils.findRequiredViewAsType(source, R.id.topAdvView, "field 'mImageFlow'", ImageFlow.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImage'", ImageView.class);
        target.mFanHui = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHui'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPartyFragment bind = this.target;
        // A null target means unbind has already run.
        if (bind == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled first so that any later unbind call fails fast, and the view fields
            // are then released.
            this.target = null;
            bind.mTitle = null;
            bind.mPlace = null;
            bind.mPeopleCount = null;
            bind.mSignUpDate = null;
            bind.mActivityDate = null;
            bind.mZiXunPlace = null;
            bind.mWebView = null;
            bind.mSignUp = null;
            bind.mImageFlow = null;
            bind.mImage = null;
            bind.mFanHui = null;
            this.signUpView.setOnClickListener(null);
            this.signUpView = null;
        }
    }
}
