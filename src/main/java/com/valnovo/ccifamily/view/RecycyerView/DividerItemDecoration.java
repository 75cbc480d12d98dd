package com.valnovo.ccifamily.view.RecycyerView;

import android.content.Context;

/**
 * A thin line between the rows of a RecyclerView; orientation is LinearLayoutManager.VERTICAL
 * (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
