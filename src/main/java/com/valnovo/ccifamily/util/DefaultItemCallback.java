/*
 * Turns a long press on a grid item into a drag in any of four directions, with swiping off.
 * ItemTouchHelper asks this callback for flags and reports each move, and every drag event goes to
 * the ItemDragListener: onItemSelected when a drag starts, onItemMove for each swap, onItemClear
 * when the item is released.
 */
package com.valnovo.ccifamily.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.adapter.ItemDragListener;

/**
 * Touch-helper callback for a menu grid: long press drags an item in any direction while dragging
 * is enabled. Swiping is not used. Each event goes to the listener (the grid's adapter).
 */
public class DefaultItemCallback extends ItemTouchHelper.Callback {

    private final ItemDragListener listener;
    /**
     * Starts true; setDragEnabled(false) stops new long-press drags.
     */
    private boolean dragEnabled = true;

    public DefaultItemCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the listener has to move the
        // item in its data as well.
        listener.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends the state becomes idle with a null holder, so only drag starts reach
        // the listener.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            listener.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onItemClear(viewHolder);
    }
}
