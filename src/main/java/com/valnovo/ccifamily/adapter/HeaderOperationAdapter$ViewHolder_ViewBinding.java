/*
 * ButterKnife binding that fills a HeaderOperationAdapter.ViewHolder's three view fields from an
 * item view and clears them again in unbind. It is the class that ButterKnife.bind in that
 * holder's constructor uses.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.GildeImageView.GlideImageView;

public class HeaderOperationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HeaderOperationAdapter.ViewHolder target;

    @UiThread
    public HeaderOperationAdapter$ViewHolder_ViewBinding(HeaderOperationAdapter.ViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted field name goes into that error.
        target.givImage = Utils.findRequiredViewAsType(view, R.id.giv_image, "field 'givImage'", GlideImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderOperationAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call hits the check above and
        // throws.
        this.target = null;
        target.givImage = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
