/*
 * When the request succeeds, this parses the "menus" array and rebuilds the fragment's menus list
 * as one flat list, with each parent menu followed by its sub-menus. It then tells menuAdapter to
 * redraw.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;

import java.util.List;

class ApplyMenuCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ApplyMenuFragment fragment;

    ApplyMenuCallback(ApplyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultContent, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(resultContent);
            List<Menu> tempMenus = JSON.parseArray(
                    JSON.toJSONString(jsonObject.getJSONArray("menus")), Menu.class);
            // The list is cleared in place rather than replaced, so menuAdapter keeps the same
            // list instance. The adapter is notified even when nothing gets added.
            if (fragment.menus != null && fragment.menus.size() > 0) {
                fragment.menus.clear();
            }
            if (tempMenus != null && tempMenus.size() > 0) {
                for (Menu menu : tempMenus) {
                    // A parent with no sub-menus is dropped completely. For example, [A{a1,a2},
                    // B{}] becomes A, a1, a2.
                    if (menu.getSubMenus() != null && menu.getSubMenus().size() > 0) {
                        fragment.menus.add(menu);
                        fragment.menus.addAll(menu.getSubMenus());
                    }
                }
            }
            fragment.menuAdapter.notifyDataSetChanged();
        }
    }
}
