package com.valnovo.ccifamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.util.AppUtil;

class MainStartupTask implements Runnable {
    final MainActivity activity;

    MainStartupTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        try {
            MainActivity.checkPermissionsAndVersion(activity);
            MainActivity.loadWelcomeAdvert(activity);
            MainActivity.loadDefaultShowPage(activity);
            MainActivity.resetDailyFloatAdvertShow(activity);
            MainActivity.loadAllFloatAdverts(activity);
            this.activity.checkUpdateGuide();
            MainActivity.loadPersonFace(activity);
            MainActivity.handleLaunchIntent(activity);

            LoginUser user = AppUtil.loadLoginUser(activity);
            if ("Y".equals(activity.isSigner)) {
                this.activity.refreshOrderBadge();
            }
            if (user != null && user.getUserNo() != null) {
                JSONObject requestData = new JSONObject();
                requestData.put("loginUser", JSON.parseObject(JSON.toJSONString(user)));
                this.activity.onPersonInfoUpdated(requestData);
            }
            ((CrashApplication) this.activity.getApplication()).notifyUserLogin();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
