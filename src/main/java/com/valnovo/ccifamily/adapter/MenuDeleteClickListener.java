package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.valnovo.ccifamily.bean.Menu;

/**
 * Removes the menu at the bound position from the grid and tells the adapter's MenuClickListener
 * which menu was removed.
 */
class MenuDeleteClickListener implements View.OnClickListener {
    final MyMenuAdapter adapter;
    final int position;

    MenuDeleteClickListener(MyMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < adapter.menus.size()) {
            Menu menu = adapter.menus.remove(position);
            // Every row is rebound, so the remaining delete buttons get their new positions.
            adapter.notifyDataSetChanged();
            if (adapter.menuListener != null) {
                adapter.menuListener.onMenuClick(menu);
            }
        }
    }
}
