package com.valnovo.ccifamily.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreT5Test {
    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static Activity open(String code, String name) throws Exception {
        AppRun.answer("cczj/au/queryWelcomeUserMenus.action", "{\"menus\":[{\"menuNo\":\"" + code + "\",\"menuName\":\"" + name
                + "\",\"appPathKey\":\"" + code + "\",\"imgUrl\":\"menu/x.png\",\"isAccess\":\"Y\",\"level\":1}]}");
        Activity home = AppRun.home();
        AppRun.waitFor(() -> find(home.getWindow().getDecorView(), name) != null);
        View v = find(home.getWindow().getDecorView(), name);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppRun.settle();
        Activity a = AppRun.next(home);
        AppRun.settle();
        System.out.println("SCREEN " + code + " " + (a == null ? null : AppRun.screen(a)));
        System.out.println("REQ " + AppRun.backend.requests());
        return a;
    }

    @Test public void m22() throws Exception { open("M0022", "个人信息"); }
    @Test public void m21() throws Exception { open("M0021", "证明开立"); }
    @Test public void m34() throws Exception { open("M0034", "问卷调查"); }
    @Test public void m35() throws Exception { open("M0035", "投票"); }
    @Test public void m30() throws Exception { open("M0030", "三期"); }
    @Test public void m36() throws Exception { open("M0036", "女工休息室"); }
    @Test public void m11() throws Exception { open("M0011", "加班"); }
    @Test public void m03() throws Exception { open("M0003", "餐厅"); }
    @Test public void m32() throws Exception { open("M0032", "天气"); }
    @Test public void m33() throws Exception { open("M0033", "路况"); }
}
