package com.valnovo.ccifamily.ccm.common.init;

import android.content.Context;
import android.util.Log;

import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;

/**
 * 初始化加载app信息: run once when the application starts. It reads the stored login user and the
 * last user number into memory, so that later code (services, the first screens) finds them
 * without reading storage again.
 */
public class AppInitializer {
    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    public void load() {
        LoginUser user = AppUtil.loadLoginUser(context);
        Log.i("AppInitializer", "login user loaded: " + (user != null) + ", last user: " + AppUtil.getHistoryUserNo());
    }

    /** Same as load(); the ccm application calls it by this name. */
    public void init() {
        load();
    }
}
