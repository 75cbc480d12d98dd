package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChatActivity;
import com.valnovo.ccifamily.activity.DatingFindActiveAllListActivity;
import com.valnovo.ccifamily.activity.DatingFindConcernsListActivity;
import com.valnovo.ccifamily.activity.DatingInfoEditActivity;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.DatingMsgActivity;
import com.valnovo.ccifamily.activity.DatingMsgAuthorityActivity;
import com.valnovo.ccifamily.activity.DatingMsgChatListActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.DatingMemberMainActivity;
import com.valnovo.ccifamily.activity.DatingGiftActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** The dating club (遇见): its home, members, likes, events, messages and chat. */
@RunWith(RobolectricTestRunner.class)
public class DatingTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before every test, so each one starts from the "dating" answers; a test
        // can still swap the data set or single answers later.
        backend = AppRun.backend();
        AppRun.data("dating");
    }

    /** Home → the grid's club page (a web page) → its "runMenuPage" call with the club's menu key "yujian" → the club's home. */
    private Activity club() throws Exception {
        // The club's tile on the home grid leads to a web page, not to a native club screen.
        Activity page = AppRun.openMenu(AppRun.home(), "遇见");
        assertEquals(WebPageActivity.class, page.getClass());
        WebView web = AppRun.find(page.getWindow().getDecorView(), WebView.class);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("runMenuPage", "{\"no\":\"yujian\"}");
        // Lets the activity start requested by the bridge call take place before next(page) looks
        // for it.
        AppRun.settle();
        Activity club = AppRun.next(page);
        assertNotNull("the club opens", club);
        assertEquals(DatingMemberMainActivity.class, club.getClass());
        // A second settle lets the club home's first loads finish, so callers can read the screen
        // at once.
        AppRun.settle();
        return club;
    }

    /** The first shown view whose text is the given one. */
    private static <T extends TextView> T withText(View root, Class<T> type, String text) {
        // A hidden view stops the search for its whole subtree, so a view under an invisible or
        // gone parent is never matched, even if it is visible itself.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly, with no trimming; since EditText extends TextView, asking
        // for TextView also finds input fields, as the edit test does with "175.0".
        if (type.isInstance(root) && text.equals(((TextView) root).getText().toString())) {
            return type.cast(root);
        }
        // Depth-first in child order, so when two shown views carry the same text, the one earlier
        // in the layout is returned; null means no shown match.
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
        // Fails with the missing text named in the message, where a bare null would only give a
        // NullPointerException on the click.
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
        // The request carried the signed-in user's token, derived here from the employee number
        // F1234567.
        assertEquals("tok-F1234567", backend.last("hr/dating_queryLastestInterestMemeber.action").token);

        // Tabs are switched by tapping their label, so a renamed label breaks this step before any
        // assertion.
        tap(club, "我的");
        AppRun.settle();
        String mine = AppRun.screen(club);
        assertTrue(mine, mine.contains("[F1234567-王小明]") && mine.contains("[60%]") && mine.contains("[1/12]"));
        // The photo group number G1 comes from the member record, and the upload test expects the
        // same group.
        assertEquals("G1", backend.last("hr/queryImgs.action").param("affixGroupNo"));

        club.findViewById(R.id.mine_basic_btn).performClick();
        Activity edit = AppRun.next(club);
        assertEquals(DatingInfoEditActivity.class, edit.getClass());
        AppRun.settle();
        // Both fields are found by the values the loaded record puts in them ("你好" and "175.0"),
        // so a change to the data set makes these lookups return null.
        withText(edit.getWindow().getDecorView(), TextView.class, "你好").setText("一起去看海");
        withText(edit.getWindow().getDecorView(), TextView.class, "175.0").setText("178");
        // the partner's marital status: a tick that is cancelled is not kept; the saved item stays ticked alone
        TextView marital = withText(edit.getWindow().getDecorView(), TextView.class, "婚姻狀況");
        // The value view is taken as the sibling right after the label in the same parent, so this
        // relies on the row's label-then-value order.
        ViewGroup partner = (ViewGroup) marital.getParent();
        partner.getChildAt(partner.indexOfChild(marital) + 1).performClick();
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A null view with position 1 toggles the second choice in the dialog's list.
        choices.getListView().performItemClick(null, 1, 1);
        choices.cancel();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // The edit screen closing is the sign that the save reply has come back, so the request is
        // read only after that.
        assertTrue(AppRun.waitFor(edit::isFinishing));
        JSONObject sent = JSONObject.parseObject(backend.last("hr/dating_updateDatingMember.action").body).getJSONObject("datingMember");
        assertEquals("一起去看海", sent.getString("loveDeclaration"));
        // "178" typed as text reaches the server as the number 178; the 0.01 delta absorbs float
        // rounding.
        assertEquals(178f, sent.getFloatValue("height"), 0.01);
        assertEquals("DM1", sent.getString("datingMemberId"));
        assertEquals("离异带孩", sent.getJSONArray("datingMateReqList").getJSONObject(0).getString("maritalStatusDesc"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** J17: my photos: a picture picked from the gallery goes up into my photo group. */
    @Test
    public void photoUpload() throws Exception {
        Activity club = club();
        tap(club, "我的");
        AppRun.settle();
        // Without a forced layout the strip has no view holders and the lookup at position 0 would
        // return null.
        RecyclerView strip = laidOut(club.findViewById(R.id.upload_image));
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        // the picker answers with the path of the picture the user picked
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        // The bytes are arbitrary; only the file name is checked in the multipart body.
        Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));
        // Answers the gallery option (pop_tuku) of the picker with this file, as a real picker
        // would.
        AppRun.photo(club, R.id.pop_tuku, photo);
        assertTrue(AppRun.waitFor(() -> backend.last("hr/uploadImgs.action") != null));
        BackendStandIn.Request sent = backend.last("hr/uploadImgs.action");
        assertTrue(sent.body, sent.body.contains("filename=\"me.jpg\""));
        assertEquals("G1", sent.param("affixGroupNo"));
        assertEquals("dating", sent.param("keyword"));
        // More than one queryImgs request means my photos were fetched again after the upload; the
        // first was made when the tab opened.
        assertTrue(AppRun.waitFor(() -> backend.requests().stream().filter(r -> r.path.endsWith("hr/queryImgs.action")).count() > 1));
    }

    /** Lays a list out on a phone-sized screen (Robolectric draws none), so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs give the list a fixed 1080 by 1920 pixel size, so it creates holders only
        // for rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Lays the list out again on every tap, so rows added since the last layout get holders; a
        // position beyond the rows that fit still gives null.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The club's home → the first of the "女神TOP5" → her page (her record is what the stand-in now answers). */
    private Activity member() throws Exception {
        Activity club = club();
        // The TOP5 list lives inside the view pager's page, so its RecyclerView is looked up
        // within top5_viewpager.
        RecyclerView top5 = club.findViewById(R.id.top5_viewpager).findViewById(R.id.consignment_item_recyclerview);
        // The row texts are read with texts after forcing layout and appended to the screen text
        // before the names and the count 30 are checked.
        String rows = AppRun.screen(club) + texts(laidOut(top5));
        assertTrue(rows, rows.contains("[李丽]") && rows.contains("[张芳]") && rows.contains("[30]"));
        // Switched before the tap, so the member page's first load already gets her record.
        AppRun.data("dating-member");
        tapRow(top5, 0);
        Activity member = AppRun.next(club);
        assertEquals(DatingMemberActivity.class, member.getClass());
        // The member page learns whom to show only from this extra, the employee number of the
        // tapped row.
        assertEquals("F2000001", member.getIntent().getStringExtra("DatingMemberFragment.Member_EmpNo"));
        AppRun.settle();
        return member;
    }

    private static String texts(ViewGroup group) {
        // Unlike withText, no visibility check is made here, so hidden texts are included too.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                // Each text is appended as " [text]"; a row holding 李丽 and 30 gives " [李丽] [30]",
                // the form the assertions search for.
                out.append(" [").append(((TextView) child).getText()).append(']');
            } else if (child instanceof ViewGroup) {
                out.append(texts((ViewGroup) child));
            }
        }
        return out.toString();
    }

    /** J18, J19: a featured member's page; a view is logged, then praise, like, ask to match, ask for private info. */
    @Test
    public void featuredMemberIsPraisedLikedAndAskedFor() throws Exception {
        Activity member = member();
        String page = AppRun.screen(member);
        assertTrue(page, page.contains("[F2000001-李丽]") && page.contains("[請求查看私密信息]") && page.contains("[30]"));
        // Merely opening the page logs a view of her, keyed by her employee number.
        assertEquals("F2000001", backend.last("hr/dating_insertInterestInfoForLookedMe.action").param("interestEmpNo"));

        member.findViewById(R.id.dm_praise).performClick();
        // The praise count moves from 30 to 31 only once the server reply is shown.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(member).contains("[31]")));
        assertEquals("F2000001", backend.last("hr/dating_updateLikeNum.action").param("empNo"));

        member.findViewById(R.id.dm_like_layout).performClick();
        AppRun.settle();
        BackendStandIn.Request like = backend.last("hr/dating_insertInterestInfo.action");
        assertEquals("F2000001", like.param("empNo"));
        // The like request carries my department, D100, beside her employee number.
        assertEquals("D100", like.param("deptNo"));

        member.findViewById(R.id.qian_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(member).contains("[等待中]")));
        assertEquals("李丽", backend.last("hr/dating_insertMatchRec.action").param("empName"));

        member.findViewById(R.id.dm_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(member).contains("[已發起私密請求]")));
        assertEquals("F2000001", backend.last("hr/dating_secretInfoApply.action").param("empNo"));
    }

    /** J23: from a member's page to the chat with her: the last messages, a message sent, older ones pulled in. */
    @Test
    public void chatWithMember() throws Exception {
        Activity member = member();
        member.findViewById(R.id.to_chat_btn).performClick();
        Activity chat = AppRun.next(member);
        assertEquals(ChatActivity.class, chat.getClass());
        AppRun.settle();
        // Opening the chat first sets up a two-person chat with her as receiver.
        assertEquals("F2000001", backend.last("hr/dating_setUpTwoChat.action").param("receiver"));
        assertTrue(AppRun.screen(chat), AppRun.screen(chat).contains("[你好呀] [李丽  2024-08-02 09:30:00] [周末有空吗]"));

        // a send that the server refuses leaves the button usable for another try
        AppRun.answer("cczj/hr/dating_sendPrivateChatMsg.action", "{\"error\":true,\"errormessage\":\"发送失败\"}");
        ((EditText) chat.findViewById(R.id.msg_et)).setText("有空，去看电影");
        chat.findViewById(R.id.send_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/dating_sendPrivateChatMsg.action") != null));
        // The send button is disabled while sending; it comes back enabled after the refused
        // reply, which is what allows the retry below.
        assertTrue(AppRun.waitFor(() -> chat.findViewById(R.id.send_btn).isEnabled()));
        // Loading "dating-member" again is what lets the second send succeed after the refusal
        // answered above.
        AppRun.data("dating-member");
        chat.findViewById(R.id.send_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(chat).contains("[周末有空吗] [王小明  2024-08-02 09:35:00] [有空，去看电影]")));
        BackendStandIn.Request sent = backend.last("hr/dating_sendPrivateChatMsg.action");
        assertEquals("有空，去看电影", sent.param("msg"));
        assertEquals("F2000001", sent.param("receiver"));
        // The group id sent with the message is also the one used below for older messages.
        assertEquals("77", sent.param("groupId"));
        // The input is cleared only after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.msg_et)).getText().toString());

        ((ChatActivity) chat).onRefresh();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(chat).contains("[在吗] [王小明  2024-08-02 09:00:00]")));
        assertEquals("77", backend.last("hr/dating_queryPrivateMsgCurFiveRecordBefore.action").param("groupId"));
    }

    /** J20: the "who viewed me" tile: the list, and a tap on an unread one opens that member and marks it read. */
    @Test
    public void whoViewedMe() throws Exception {
        Activity club = club();
        club.findViewById(R.id.dating_find_main_whogoin).performClick();
        Activity viewers = AppRun.next(club);
        assertEquals(DatingFindConcernsListActivity.class, viewers.getClass());
        AppRun.settle();
        RecyclerView list = laidOut(viewers.findViewById(R.id.lovelist_item_recyclerview));
        String rows = AppRun.screen(viewers) + texts(list);
        assertTrue(rows, rows.contains("[谁看过我]") && rows.contains("[F2000001-李丽]") && rows.contains("[F2000003-赵敏]"));
        // The viewers list starts at page 1.
        assertEquals("1", backend.last("hr/dating_queryMemberForLookedMe.action").param("page"));

        tapRow(list, 0);
        // The intent is taken off the queue, not started, so the member screen does not open here.
        assertEquals("F2000001", shadowOf(viewers).getNextStartedActivity().getStringExtra("DatingMemberFragment.Member_EmpNo"));
        // Marking the visit read is a separate request that finishes after the tap, hence the
        // wait.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/dating_updateInterestInfoReaded.action") != null));
        assertEquals("DI1", backend.last("hr/dating_updateInterestInfoReaded.action").param("datingInterestId"));
    }

    /** J21: the club's events: all of them, a search, and one opened. */
    @Test
    public void events() throws Exception {
        Activity club = club();
        tap(club, "更多活动");
        Activity events = AppRun.next(club);
        assertEquals(DatingFindActiveAllListActivity.class, events.getClass());
        AppRun.settle();
        RecyclerView list = laidOut(events.findViewById(R.id.consignment_item_recyclerview));
        String rows = texts(list);
        assertTrue(rows, rows.contains("[七夕联谊会]") && rows.contains("[中秋游园]"));

        ((EditText) events.findViewById(R.id.searchedit)).setText(" 中秋 ");
        events.findViewById(R.id.sousuotxt).performClick();
        AppRun.settle();
        // The search replaces the adapter's rows, so the list is laid out again before its texts
        // are read.
        rows = texts(laidOut(list));
        assertTrue(rows, rows.contains("[中秋游园]") && !rows.contains("[七夕联谊会]"));
        assertEquals("中秋", backend.last("hr/dating_queryConditionAnnounce.action").param("searchKey"));

        tapRow(list, 0);
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // A default of 0 makes a missing id extra fail the check, since the expected id is 12.
        assertEquals(12L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
    }

    /** J21: signing up for the special event from my tab: the member record goes as the JSON of a POST. */
    @Test
    public void eventSignUp() throws Exception {
        Activity club = club();
        tap(club, "我的");
        AppRun.settle();
        club.findViewById(R.id.gift_apply_for).performClick();
        Activity gift = AppRun.next(club);
        assertEquals(DatingGiftActivity.class, gift.getClass());
        AppRun.settle();
        // The button label contains two spaces and withText matches it exactly, so this text must
        // stay as it is.
        tap(gift, "申  請");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(gift).contains("[已申請]")));
        BackendStandIn.Request sent = backend.last("hr/dating_insertActivityMember.action");
        // The member record goes as the JSON body of a POST, not as query parameters.
        assertEquals("POST", sent.method);
        assertEquals("DA1", JSONObject.parseObject(sent.body).getJSONObject("datingActivityMember").getString("datingActivityId"));
        assertEquals("申請成功", ShadowToast.getTextOfLatestToast());
    }

    /** 我的 → 消息 → the club's messages (遇见) → a dating message (task type "H") opens the club's messages hub. */
    private Activity hub() throws Exception {
        Activity home = AppRun.homeWith("person", "messages", "dating");
        Activity hub = AppRun.firstMessage(home);
        assertEquals(DatingMsgActivity.class, hub.getClass());
        // Lets the hub's unread count load before the first assertion reads it.
        AppRun.settle();
        return hub;
    }

    /** J22: the messages hub: unread count, chats with liked members, one opened. */
    @Test
    public void messagesHubOpensAChat() throws Exception {
        Activity hub = hub();
        assertTrue(AppRun.screen(hub), AppRun.screen(hub).contains("[未讀消息：3]"));
        tap(hub, "心动对象");
        Activity chats = AppRun.next(hub);
        assertEquals(DatingMsgChatListActivity.class, chats.getClass());
        AppRun.settle();
        RecyclerView list = laidOut(chats.findViewById(R.id.lovelist_item_recyclerview));
        // A chat row shows the unread count, the member and her last message, in that order.
        assertTrue(texts(list), texts(list).contains("[2] [F2000001-李丽] [周末有空吗]"));
        assertEquals("1", backend.last("hr/dating_queryInterestMsgList.action").param("page"));

        tapRow(list, 0);
        Intent chat = shadowOf(chats).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("F2000001", chat.getStringExtra("fjzj.senderno"));
        // Marking her messages read is sent after the chat has been asked for, hence the wait.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/dating_updateChartMsgReaded.action") != null));
        assertEquals("F2000001", backend.last("hr/dating_updateChartMsgReaded.action").param("senderEmpNo"));
    }

    /** J22: 通知: a checked notice stays while the server refuses its delete, goes once it is deleted; a tap on the one left reads that one. */
    @Test
    public void noticeDeletedThenTheOtherRead() throws Exception {
        Activity hub = hub();
        tap(hub, "通知");
        Activity notices = AppRun.next(hub);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(notices).contains("[中秋茶话会]")));
        // Edit mode shows a check box on each notice row.
        AppRun.menu(notices, R.id.menu_item_bianji);
        AppRun.settle();
        ((ListView) notices.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.notice_check_box).performClick();
        // This refusal is answered before the delete is tapped, so the first delete fails and the
        // checked notice must stay.
        AppRun.answer("cczj/hr/dating_deletePublicMsg.action", "{\"error\":true,\"errormessage\":\"删除失败\"}");
        tap(notices, "删除");
        assertTrue(AppRun.waitFor(() -> backend.last("hr/dating_deletePublicMsg.action") != null));
        AppRun.settle();
        assertTrue(AppRun.screen(notices).contains("[七夕联谊会报名开始]"));
        // An empty object is taken as success, so the second delete removes the checked notice.
        AppRun.answer("cczj/hr/dating_deletePublicMsg.action", "{}");
        tap(notices, "删除");
        assertTrue(AppRun.waitFor(() -> !AppRun.screen(notices).contains("[七夕联谊会报名开始]")));
        // The delete sends the checked notice's id, 41.
        assertTrue(backend.last("hr/dating_deletePublicMsg.action").body.contains("\"userMessageId\":41"));
        // With the first notice gone, the remaining one is now at row 0, and tapping it marks id
        // 42 read.
        AppRun.clickRow(notices, 0);
        assertTrue(AppRun.waitFor(() -> backend.last("hr/dating_updatePublicMsgReaded.action") != null));
        assertTrue(backend.last("hr/dating_updatePublicMsgReaded.action").body.contains("\"userMessageId\":42"));
    }

    /** J22: 資料權限申請: two tabs, the requests to see my private info, then the ones I made. */
    @Test
    public void privateInfoRequests() throws Exception {
        Activity hub = hub();
        tap(hub, "資料權限申請");
        Activity requests = AppRun.next(hub);
        assertEquals(DatingMsgAuthorityActivity.class, requests.getClass());
        AppRun.settle();
        // anyMatch is used because after switching tabs the last request is the type "2" one; type
        // "1" lists the requests to see my info.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("dating_querySecretApplyList.action") && "1".equals(r.param("type"))));
        RecyclerView mine = laidOut(requests.findViewById(R.id.follower_recycler_view));
        assertTrue(texts(mine), texts(mine).contains("[接受] [請求查看您的私密信息] [赵敏]"));

        tap(requests, "我請求查看的");
        AppRun.settle();
        assertEquals(1, ((ViewPager) requests.findViewById(R.id.msg_follower_viewpager)).getCurrentItem());
        assertEquals("2", backend.last("hr/dating_querySecretApplyList.action").param("type"));
    }
}
