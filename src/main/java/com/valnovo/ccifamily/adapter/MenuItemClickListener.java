package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.valnovo.ccifamily.bean.Menu;

/**
 * Opens the screen of a menu item. In edit mode the grid is being rearranged, so a tap opens
 * nothing.
 */
class MenuItemClickListener implements View.OnClickListener {
    final MyMenuAdapter adapter;
    final Menu menu;

    MenuItemClickListener(MyMenuAdapter adapter, Menu menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.editMode) {
            adapter.spaceDecoration.handleMenuClick(menu);
        }
    }
}
