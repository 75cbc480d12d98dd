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

    @Test
    public void explore() throws Exception {
        Activity club = club();
        androidx.recyclerview.widget.RecyclerView list = null;
        for (android.view.View v : club.getWindow().getDecorView().getTouchables()) {}
        java.util.List<android.view.View> all = new java.util.ArrayList<>();
        collect(club.getWindow().getDecorView(), all);
        for (android.view.View v : all) if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getId() == R.id.consignment_item_recyclerview && list == null) list = (androidx.recyclerview.widget.RecyclerView) v;
        System.out.println("LIST " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        AppRun.data("dating-member");
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println("children " + list.getChildCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity member = AppRun.next(club);
        AppRun.settle();
        System.out.println(AppRun.screen(member));
        System.out.println(backend.last("hr/dating_insertInterestInfoForLookedMe.action"));
        member.findViewById(R.id.dm_praise).performClick(); AppRun.settle();
        System.out.println(backend.last("hr/dating_updateLikeNum.action"));
        member.findViewById(R.id.dm_like_layout).performClick(); AppRun.settle();
        System.out.println(backend.last("hr/dating_insertInterestInfo.action"));
        member.findViewById(R.id.qian_layout).performClick(); AppRun.settle();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); AppRun.settle();
        System.out.println(backend.last("hr/dating_insertMatchRec.action"));
        member.findViewById(R.id.dm_btn).performClick(); AppRun.settle();
        System.out.println(backend.last("hr/dating_secretInfoApply.action"));
        System.out.println(AppRun.screen(member));
        member.findViewById(R.id.to_chat_btn).performClick();
        android.content.Intent chat = shadowOf(member).getNextStartedActivity();
        System.out.println("CHAT " + chat + " " + chat.getExtras());
        Activity c = AppRun.start(chat);
        AppRun.settle();
        System.out.println(AppRun.screen(c));
        ((android.widget.EditText) c.findViewById(R.id.msg_et)).setText("有空，去看电影");
        c.findViewById(R.id.send_btn).performClick();
        AppRun.settle();
        System.out.println(backend.last("hr/dating_sendPrivateChatMsg.action"));
        System.out.println(AppRun.screen(c));
        ((com.valnovo.ccifamily.activity.ChatActivity) c).onRefresh();
        AppRun.settle();
        System.out.println(backend.last("hr/dating_queryPrivateMsgCurFiveRecordBefore.action"));
        System.out.println(AppRun.screen(c));
    }

    @Test
    public void explore20() throws Exception {
        Activity club = club();
        club.findViewById(R.id.dating_find_main_whogoin).performClick();
        Activity list = AppRun.next(club);
        AppRun.settle();
        System.out.println("TITLE " + list.getTitle());
        System.out.println(AppRun.screen(list));
        System.out.println(backend.last("hr/dating_queryMemberForLookedMe.action"));
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.lovelist_item_recyclerview);
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        System.out.println(AppRun.screen(list));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settle();
        System.out.println(shadowOf(list).getNextStartedActivity().getExtras());
        System.out.println(backend.last("hr/dating_updateInterestInfoReaded.action"));
        System.out.println(AppRun.screen(list));
    }

    private static void collect(android.view.View v, java.util.List<android.view.View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
