/*
 * Binds four views of a WebPageFragment for Butter Knife. The constructor looks up each required
 * view in the source hierarchy and assigns it to the fragment's field. unbind clears those fields
 * and this object's reference to the fragment, and it may be called only once.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.uploadimgview.UploadPicture;

public class WebPageFragment_ViewBinding implements Unbinder {
    private WebPageFragment target;

    @UiThread
    public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.mWebBackground = Utils.findRequiredViewAsType(source, R.id.web_background, "field 'mWebBackground'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingView'", ProgressBar.class);
        target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.insert_project_upload_imageview, "field 'mUploadImage'", UploadPicture.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebPageFragment target = this.target;
        // A second unbind call fails here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so this binding no longer keeps the fragment reachable.
        this.target = null;

        target.mWebBackground = null;
        target.mWebView = null;
        target.mLoadingView = null;
        target.mUploadImage = null;
    }
}
