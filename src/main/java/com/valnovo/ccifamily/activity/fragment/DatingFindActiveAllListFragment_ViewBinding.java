/*
 * Connects the fragment's views to its fields and callbacks, and undoes that in unbind. The
 * constructor looks up each view by id. It assigns the search field, list and refresh layout to
 * the fragment, and sends text changes and touches on the search field to onTextChanged and
 * onTouch. The search button goes to onSearch and the back button finishes the host activity. The
 * search field, its watcher and the two button views are kept in fields so unbind can remove the
 * listeners; unbind works once, and a second call throws.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;

/**
 * Lint is silenced here because the search field gets a touch listener that never calls
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class DatingFindActiveAllListFragment_ViewBinding implements Unbinder {
    private DatingFindActiveAllListFragment target;

    private View searchEditView;
    private TextWatcher searchEditTextWatcher;
    private View backView;
    private View searchButtonView;

    @UiThread
    public DatingFindActiveAllListFragment_ViewBinding(final DatingFindActiveAllListFragment target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that names the description text when the layout
        // has no view with this id.
        view = Utils.findRequiredView(source, R.id.searchedit,
                "field 'seachbar', method 'onTextChanged', and method 'onTouch'");
        target.seachbar = Utils.castView(view, R.id.searchedit, "field 'seachbar'", EditText.class);
        searchEditView = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        searchEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(searchEditTextWatcher);
        // The fragment's boolean result is passed back, so whether the touch is consumed is
        // decided by DatingFindActiveAllListFragment.onTouch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p1, MotionEvent p2) {
                return target.onTouch(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanhui, "field 'mFanHui' and method 'onBack'");
        // The cast result is discarded; the call only checks that the view is an ImageView.
        Utils.castView(view, R.id.fanhui, "field 'mFanHui'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
        // finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.getActivity().finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.sousuotxt, "field 'mSearchBtn' and method 'onSearch'");
        Utils.castView(view, R.id.sousuotxt, "field 'mSearchBtn'", TextView.class);
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onSearch();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.consignment_item_recyclerview,
                "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.consignment_item_refresh,
                "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of running the clean-up
        // again.
        DatingFindActiveAllListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields become null, which the fragment's null checks in loadData and
        // its callbacks rely on.
        target.seachbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
        searchEditTextWatcher = null;
        searchEditView.setOnTouchListener(null);
        searchEditView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
    }
}
