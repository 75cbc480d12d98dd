package com.valnovo.ccifamily.util;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Drag (and swipe) support for a RecyclerView, driven by the given callback (a DefaultItemCallback).
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
