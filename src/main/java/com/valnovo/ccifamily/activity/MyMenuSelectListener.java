/*
 * Check that the all-menus adapter runs before selecting a menu. It refuses with a toast once
 * seven menus are chosen. Otherwise it appends the menu to activity.menus, refreshes myMenuAdapter
 * and marks the menu selected.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import com.valnovo.ccifamily.adapter.AllMenuAdapter;
import com.valnovo.ccifamily.bean.Menu;

class MyMenuSelectListener implements AllMenuAdapter.MenuSelectCallback {
    final MyMenuActivity activity;

    MyMenuSelectListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canSelect(Menu menu) {
        // Example: with 6 chosen, a seventh is accepted; with 7 chosen, size() >= 7 rejects the
        // next one. A null list also refuses.
        if (this.activity.menus == null || this.activity.menus.size() >= 7) {
            Toast.makeText(this.activity, "选中的模块不能超过7个", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            this.activity.menus.add(menu);
            this.activity.myMenuAdapter.notifyDataSetChanged();
            menu.setSelect(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
