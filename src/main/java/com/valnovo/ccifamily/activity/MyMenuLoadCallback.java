/*
 * On a successful reply, parses the "menus" array into Menu beans, replaces the contents of
 * activity.menus with them, and refreshes myMenuAdapter. A failed reply leaves the list as it was.
 */
package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;

import java.util.List;

class MyMenuLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyMenuActivity activity;

    MyMenuLoadCallback(MyMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(result);
            // The array is serialized back to a string and parsed again as Menu, turning
            // fastjson's generic array into typed beans.
            List<Menu> list = JSON.parseArray(JSON.toJSONString(jobj.getJSONArray("menus")), Menu.class);
            if (this.activity.menus != null && this.activity.menus.size() > 0) {
                // The list is cleared and refilled in place rather than reassigned, so anything
                // holding this reference sees the new contents.
                this.activity.menus.clear();
            }
            this.activity.menus.addAll(list);
            this.activity.myMenuAdapter.notifyDataSetChanged();
        }
    }
}
