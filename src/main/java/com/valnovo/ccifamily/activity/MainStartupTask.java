/*
 * Runs MainActivity's startup steps in a fixed order: permission and version check, welcome
 * advert, default page, then daily float-advert reset and float-advert loading. Next come the
 * update guide, face photo and launch intent, then order badge and person info, and a login notice
 * to the application last. Each step has its own try, so an exception prints its message to
 * standard output and the next step still runs.
 */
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
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.loadWelcomeAdvert(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.loadDefaultShowPage(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.resetDailyFloatAdvertShow(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.loadAllFloatAdverts(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            this.activity.checkUpdateGuide();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.loadPersonFace(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            MainActivity.handleLaunchIntent(activity);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        try {
            // If loading the user throws, the badge refresh and person info update are both
            // skipped, since they share this try.
            LoginUser user = AppUtil.loadLoginUser(activity);
            // The order badge is refreshed only when isSigner equals "Y"; null or any other value
            // skips it.
            if ("Y".equals(activity.isSigner)) {
                this.activity.refreshOrderBadge();
            }
            // Needs a stored user with a user number; the user is serialised and parsed back so
            // requestData holds it as a JSONObject under "loginUser".
            if (user != null && user.getUserNo() != null) {
                JSONObject requestData = new JSONObject();
                requestData.put("loginUser", JSON.parseObject(JSON.toJSONString(user)));
                this.activity.onPersonInfoUpdated(requestData);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The login notice runs even when loading the user failed or returned null.
        try {
            ((CrashApplication) this.activity.getApplication()).notifyUserLogin();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
