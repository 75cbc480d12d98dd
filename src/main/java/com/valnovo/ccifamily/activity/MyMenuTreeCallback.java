/*
 * Builds the flat list behind allMenuAdapter from a menu-tree reply. Each top-level menu that has
 * sub-menus is added, followed directly by its sub-menus. Top-level menus without sub-menus are
 * dropped.
 */
package com.valnovo.ccifamily.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;

import java.util.List;

class MyMenuTreeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyMenuActivity activity;

    MyMenuTreeCallback(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Log.i("result---", result);
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(result);
            List<Menu> list = JSON.parseArray(JSON.toJSONString(jobj.getJSONArray("menus")), Menu.class);
            // The list is emptied in place before refilling, so a repeated load does not duplicate
            // entries.
            if (this.activity.allMenus != null && this.activity.allMenus.size() > 0) {
                this.activity.allMenus.clear();
            }
            if (list != null && list.size() > 0) {
                // Example: [A(a1, a2), B(), C(c1)] becomes A, a1, a2, C, c1. B has no sub-menus
                // and is left out, and only one level of nesting is flattened.
                for (Menu menu : list) {
                    if (menu.getSubMenus() != null && menu.getSubMenus().size() > 0) {
                        this.activity.allMenus.add(menu);
                        this.activity.allMenus.addAll(menu.getSubMenus());
                    }
                }
            }
            // The adapter is refreshed even when the reply held no usable menus, so the list is
            // then shown empty.
            this.activity.allMenuAdapter.notifyDataSetChanged();
        }
    }
}
