package com.valnovo.ccifamily.view.RecycyerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing pixels between columns and
 * between rows, none along the outer edges. Cells that span several columns are handled through
 * GridLayoutManager's span index and size.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public SpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanIndex = position % spanCount;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        if (spanIndex < 0) {
            spanIndex = 0;
        }
        int endIndex = spanIndex + spanSize;
        outRect.left = spanIndex * spacing / spanCount;
        outRect.right = spacing - endIndex * spacing / spanCount;
        int row = position / spanCount;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (position >= 0 && lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            row = glm.getSpanSizeLookup().getSpanGroupIndex(position, glm.getSpanCount());
        }
        outRect.top = row > 0 ? spacing : 0;
        outRect.bottom = 0;
    }
}
