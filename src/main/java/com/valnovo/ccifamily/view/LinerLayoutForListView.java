package com.valnovo.ccifamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows the rows of an adapter like a list that never scrolls by
 * itself. The rows are (re)built from the adapter by bindLinearLayout(), which callers run after
 * every change of the adapter's data.
 */
public class LinerLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;

    public LinerLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinerLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
