package com.valnovo.ccifamily.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the drag events of a RecyclerView's touch helper (see util.DefaultItemCallback).
 */
public interface ItemDragListener {

    /** The dragged item moved from fromPosition over toPosition. */
    void onItemMove(RecyclerView.ViewHolder source, int fromPosition, int toPosition);

    /** A drag started on this item. */
    void onItemSelected(RecyclerView.ViewHolder sourceHolder);

    /** The drag of this item ended. */
    void onItemClear(RecyclerView.ViewHolder sourceHolder);
}
