/*
 * When a menu is clicked in the chosen-menu adapter, finds the matching entry in allMenus, clears
 * its select flag, and refreshes allMenuAdapter so the full list shows it as unselected again.
 */
package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.adapter.MyMenuAdapter;
import com.valnovo.ccifamily.bean.Menu;

class MyMenuDeselectListener implements MyMenuAdapter.MenuClickListener {
    final MyMenuActivity activity;

    MyMenuDeselectListener(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(Menu menu) {
        try {
            // A null menu, or one without a name, ends the method here with no refresh.
            if (menu == null || menu.getMenuName() == null) {
                return;
            }
            for (int i = 0; i < this.activity.allMenus.size(); i++) {
                Menu me = this.activity.allMenus.get(i);
                // Matching uses the menu number, not object identity, so the copy held in allMenus
                // is updated even when it is a different instance. Entries with a null number are
                // skipped, and only the first match changes.
                if (me != null && me.getMenuNo() != null && me.getMenuNo().equals(menu.getMenuNo())) {
                    me.setSelect(false);
                    break;
                }
            }
            this.activity.allMenuAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
