/*
 * Caches child views of a list item: the holder is stored as the item view's tag and findView
 * memoizes findViewById by id.
 */
package com.valnovo.ccifamily.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private final SparseArray<View> views;
    private View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray<View>();
        itemView.setTag(this);
    }

    /**
     * The tag must be null or a ViewHolder.
     */
    public static ViewHolder get(View itemView) {
        if (itemView.getTag() == null)
            return new ViewHolder(itemView);
        else
            return (ViewHolder) itemView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View value = views.get(id);
        if (value == null) {
            value = itemView.findViewById(id);
            views.put(id, value);
        }

        return (T) value;
    }


}
