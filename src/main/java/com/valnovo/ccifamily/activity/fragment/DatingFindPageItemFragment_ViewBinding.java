/*
 * Binds the fragment's RecyclerView field to the view with the recycler id in the inflated layout.
 * It fails at bind time if that view is missing or of another type, and unbind clears the field
 * again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

public class DatingFindPageItemFragment_ViewBinding implements Unbinder {
    private DatingFindPageItemFragment target;

    @UiThread
    public DatingFindPageItemFragment_ViewBinding(DatingFindPageItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.consignment_item_recyclerview,"field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind nulls target before clearing the field, so calling it a second time throws
        // IllegalStateException.
        DatingFindPageItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerView = null;

    }
}
