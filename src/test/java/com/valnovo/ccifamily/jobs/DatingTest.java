package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingInfoEditActivity;
import com.valnovo.ccifamily.activity.DatingMemberMainActivity;
import com.valnovo.ccifamily.util.SystemUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** The dating club (遇见): its home, members, likes, events, messages and chat. */
@RunWith(RobolectricTestRunner.class)
public class DatingTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        AppRun.data("dating");
    }

    /** Home → a page's "runMenuPage" call with the club's menu key "yujian" → the club's home. */
    private Activity club() throws Exception {
        Activity home = AppRun.home();
        JSONObject menu = new JSONObject();
        menu.put("no", "yujian");
        SystemUtil.handleMenuAction(home, "yujian", menu);
        AppRun.settle();
        Activity club = AppRun.next(home);
        assertNotNull("the club opens", club);
        assertEquals(DatingMemberMainActivity.class, club.getClass());
        AppRun.settle();
        return club;
    }

    /** The first shown view whose text is the given one. */
    private static <T extends TextView> T withText(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && text.equals(((TextView) root).getText().toString())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(Activity activity, String text) {
        TextView view = withText(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull("on screen: " + text, view);
        view.performClick();
    }

    /** J17: the club's home (find overview), my profile and photos, edit the profile and save it. */
    @Test
    public void clubHomeProfileAndEdit() throws Exception {
        Activity club = club();
        String find = AppRun.screen(club);
        assertTrue(find, find.contains("[七夕联谊会]") && find.contains("[4]") && find.contains("[女神TOP5]"));
        assertEquals("tok-F1234567", backend.last("hr/dating_queryLastestInterestMemeber.action").token);

        tap(club, "我的");
        AppRun.settle();
        String mine = AppRun.screen(club);
        assertTrue(mine, mine.contains("[F1234567-王小明]") && mine.contains("[60%]") && mine.contains("[1/12]"));
        assertEquals("G1", backend.last("hr/queryImgs.action").param("affixGroupNo"));

        club.findViewById(R.id.mine_basic_btn).performClick();
        Activity edit = AppRun.next(club);
        assertEquals(DatingInfoEditActivity.class, edit.getClass());
        AppRun.settle();
        withText(edit.getWindow().getDecorView(), TextView.class, "你好").setText("一起去看海");
        withText(edit.getWindow().getDecorView(), TextView.class, "175.0").setText("178");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        JSONObject sent = JSONObject.parseObject(backend.last("hr/dating_updateDatingMember.action").body).getJSONObject("datingMember");
        assertEquals("一起去看海", sent.getString("loveDeclaration"));
        assertEquals(178f, sent.getFloatValue("height"), 0.01);
        assertEquals("DM1", sent.getString("datingMemberId"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
