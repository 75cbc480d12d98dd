/*
 * Drives the home screen's tabs end to end under Robolectric: the service menu grid and the 办理
 * tab, the notice columns and a notice's detail with comments, the 我的 tab with logout, workflow
 * signing, the message centre and the advert banner. Each test opens home through AppRun.homeWith
 * with named data, acts on real views, then waits with AppRun.settle or AppRun.waitFor so
 * background calls can finish. It then checks three things: the screen text, the activity starts
 * taken from the shadow queue, and the latest request recorded by the backend for an action path.
 * The private helpers keep the view plumbing (grid layout, pager page lookup, dialog buttons) out
 * of the test bodies.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.activity.CardExceptionApplyHActivity;
import com.valnovo.ccifamily.activity.ExpressDetailActivity;
import com.valnovo.ccifamily.activity.LeaveActivity;
import com.valnovo.ccifamily.activity.MyLeaveMessageActivity;
import com.valnovo.ccifamily.activity.MyMenuActivity;
import com.valnovo.ccifamily.activity.NoticeActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.SettingActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.SignDetailActivity;
import com.valnovo.ccifamily.bean.WfOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeNoticePersonTest {
    /**
     * Taken from AppRun before each test. The tests read it through last(path) for the newest
     * request to a path, requests() for the full ordered log, and clear().
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }


    /**
     * Robolectric removes the intent from its queue when it returns it, so each call sees a new
     * start. A null result means nothing was started since the last call, and the
     * menu-without-access check depends on that.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the grid cell at the position of a menu grid (home grid, 办理 tab, my-menu screen). */
    private static void tapMenu(RecyclerView grid, int position) {
        // Robolectric has no window pass to size the grid. The grid is measured and laid out by
        // hand at 1080 by 4000 so it binds view holders. Without layout,
        // findViewHolderForAdapterPosition returns null. The tall height keeps the positions
        // tapped in these tests inside the laid-out area.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // The click goes to the cell's R.id.layout child, not the item view itself. An unbound
        // position makes the holder lookup null and the test fails here.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout).performClick();
    }

    /** J6: the home grid opens a screen, a web page, the jump page with the menu's parameters, and refuses a menu without access; so does the 办理 tab. */
    @Test
    public void openServiceFromMenus() throws Exception {
        Activity home = AppRun.homeWith("menus");
        RecyclerView grid = home.findViewById(R.id.menu_recycler_view);
        // The screen text lists the cells in adapter order, so these five labels fix what
        // positions 0 to 4 mean in the taps below.
        assertTrue(AppRun.screen(home).contains("[请假记录] [外出申请] [食堂订餐] [绩效考核] [更多]"));

        tapMenu(grid, 0);
        assertEquals(LeaveActivity.class.getName(), started(home).getComponent().getClassName());
        tapMenu(grid, 1);
        Intent web = started(home);
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The web page URL is the backend's own origin joined with the service path, so the check
        // holds whatever port the backend runs on.
        assertEquals(AppRun.backend.origin() + "/cczj/main/employeService/OutApplyList.jsp", web.getStringExtra("url"));
        tapMenu(grid, 2);
        Intent jump = started(home);
        assertTrue(jump.getStringExtra("url").endsWith("/cczj/main/employeService/jump.jsp"));
        // The parameters are compared as a set of key=value pieces split on "&", so their order
        // does not matter. For example, "site=A01&page=meal" passes just as "page=meal&site=A01"
        // does.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("page=meal", "site=A01")),
                new java.util.HashSet<>(java.util.Arrays.asList(jump.getStringExtra("jsonParam").split("&"))));

        tapMenu(grid, 3);
        assertEquals("您暂无该菜单的权限！", ShadowToast.getTextOfLatestToast());
        // The refused menu shows only the toast. A null here proves no screen was launched for it.
        assertNull(started(home));
        tapMenu(grid, 4);
        assertEquals(MyMenuActivity.class.getName(), started(home).getComponent().getClassName());

        // the 办理 tab of a user who signs nothing: all services by section
        home.findViewById(R.id.bottom_tab_sign).performClick();
        // Opening the 办理 tab starts an asynchronous menu query; settle lets it return before the
        // screen is read.
        AppRun.settle();
        assertTrue(AppRun.screen(home).contains("[考勤服务] [考勤异常] [请假记录] [生活服务] [点歌台] [首页]"));
        // The query carries the logged-in user's token, the same one the other tests expect.
        assertEquals("tok-F1234567", backend.last("au/queryAllTransactMenus.action").token);
        RecyclerView all = home.findViewById(R.id.all_menu_recycler_view);
        // Adapter positions follow the screen order, counting section titles. Position 1 is the
        // first service under the first title, and position 4 is the first under the second title.
        tapMenu(all, 1);
        assertEquals(CardExceptionApplyHActivity.class.getName(), started(home).getComponent().getClassName());
        tapMenu(all, 4);
        assertTrue(started(home).getStringExtra("url").endsWith("/cczj/main/employeService/fjzs/musicFirst.jsp"));
    }

    /** The visible notice list of the notice tab's current page. */
    private static ListView noticeList(Activity home) {
        // A ViewPager keeps neighbouring pages as children. The current page is the one whose left
        // edge equals the pager's scrollX. For example, on a 1080-wide pager showing item 1,
        // scrollX is 1080, so the page laid out at left 1080 is chosen.
        ViewPager pager = home.findViewById(R.id.pubnoticeViewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof PullToRefreshListView && page.getLeft() == pager.getScrollX()) {
                return ((PullToRefreshListView) page).getRefreshableView();
            }
        }
        // Reached when no child lines up with the scroll position, for example when the pager has
        // not been laid out yet.
        throw new AssertionError("no notice page");
    }

    /** J10: the notice tab shows the user's columns behind 最新, the latest notices, and a column's notices. */
    @Test
    public void browseNotices() throws Exception {
        Activity home = AppRun.homeWith("notices");
        home.findViewById(R.id.bottom_tab_pub_notice).performClick();
        AppRun.settle();
        String screen = AppRun.screen(home);
        // The screen text is passed as the assertion message, so a failure prints what was
        // actually shown.
        assertTrue(screen, screen.contains("[最新] [公司新闻] [工会动态] [+]"));
        // A column the user has not chosen stays hidden from the tab strip.
        assertFalse(screen.contains("[招聘信息]"));
        BackendStandIn.Request latest = backend.last("au/announcement_queryNewestAnnounce.action");
        // The latest-notices request asks for the first page with eight rows per page.
        assertEquals("1", latest.param("page"));
        assertEquals("8", latest.param("pageSize"));
        assertEquals("tok-F1234567", latest.token);
        String rows = AppRun.screen(home);
        assertTrue(rows, rows.contains("[春节放假安排] [2027年春节放假时间为2月5日至2月13日。] [01-20 10:00:00] [食堂菜单更新]"));

        ViewPager pager = home.findViewById(R.id.pubnoticeViewpager);
        // Turning without animation moves scrollX at once, which noticeList needs to find the new
        // page.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        // The search covers all recorded requests, not just the last. The check therefore holds
        // whatever order the column loads finish in.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("au/announcement_queryCategoryAnnounce.action")
                && "gsxw".equals(r.param("menuNo")) && "1".equals(r.param("page"))));
        assertTrue(rowTitles(noticeList(home)).contains("公司荣获年度质量奖"));
    }

    /**
     * Only PubNotice items count. The adapter can hold other rows, which are skipped, so the
     * result holds titles only.
     */
    private static java.util.List<String> rowTitles(ListView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // The titles come from the adapter, not from views, so rows scrolled off screen still
        // count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof PubNotice) {
                titles.add(((PubNotice) list.getAdapter().getItem(i)).getHtmlTitle());
            }
        }
        return titles;
    }

    /** J11: a notice opens from the list with its text, pictures and comments; the reader leaves a comment. */
    @Test
    public void readNoticeAndComment() throws Exception {
        Activity home = AppRun.homeWith("notices");
        home.findViewById(R.id.bottom_tab_pub_notice).performClick();
        AppRun.settle();
        ListView list = noticeList(home);
        int pos = 0;
        // The row is found by title rather than by a fixed position, because non-notice items can
        // sit before it in the adapter.
        while (!(list.getAdapter().getItem(pos) instanceof PubNotice
                && "春节放假安排".equals(((PubNotice) list.getAdapter().getItem(pos)).getHtmlTitle()))) {
            pos++;
        }
        // The item click passes no view, only the adapter position, which is what the list's item
        // listener receives.
        list.performItemClick(null, pos, 0);
        Activity detail = AppRun.next(home);
        assertEquals(PubNoticeDetailActivity.class, detail.getClass());
        AppRun.settle();

        WebView web = detail.findViewById(R.id.webViewContent);
        // The notice body goes into the WebView as HTML data. The shadow records the last such
        // load, so the generated markup can be searched directly.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>春节放假安排</h2>") && html.contains("行政部") && html.contains("2027年01月20日")
                && html.contains("共9天") && html.contains(AppRun.backend.origin() + "/cczj/resources/download/notice/img/201-1.jpg"));
        // The first comments are requested with the notice's id as keyword; the same id is sent
        // with the reply below.
        assertEquals("201", backend.last("au/announcementMsg_queryMsgFirst3.action").param("keyword"));
        String screen = AppRun.screen(detail);
        assertTrue(screen, screen.contains("[F7654321 李华] [终于放假了！]") && screen.contains("[调休安排呢？] [另行通知] [2]"));

        // The request count is noted so later checks look only at requests sent after this point.
        int sent = backend.requests().size();
        detail.findViewById(R.id.liuyanedit).performClick();
        EditText input = detail.findViewById(R.id.liuyanedittext);
        // A comment of spaces only must not produce a save request.
        input.setText("   ");
        detail.findViewById(R.id.detail_fasong).performClick();
        AppRun.settle();
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("saveReply.action")));

        input.setText("收到，谢谢");
        detail.findViewById(R.id.detail_fasong).performClick();
        // Saving runs in the background, so the test polls until the success toast appears.
        assertTrue(AppRun.waitFor(() -> "留言成功！".equals(ShadowToast.getTextOfLatestToast())));
        BackendStandIn.Request reply = backend.last("au/announcementMsg_saveReply.action");
        assertEquals("201", reply.param("keyword"));
        assertEquals("收到，谢谢", reply.param("message"));
        // The comment count shown on screen goes from 2 to 3 after the save.
        assertEquals("3", ((TextView) detail.findViewById(R.id.liuyannum)).getText().toString());

        // a comment with & and + reaches the server whole
        detail.findViewById(R.id.liuyanedit).performClick();
        input.setText("收到&谢谢 +1");
        detail.findViewById(R.id.detail_fasong).performClick();
        // The count reaching 4 shows the second save has finished before its request is read. The
        // message must come back unchanged even though & and + have special meaning in form
        // encoding.
        assertTrue(AppRun.waitFor(() -> "4".equals(((TextView) detail.findViewById(R.id.liuyannum)).getText().toString())));
        assertEquals("收到&谢谢 +1", backend.last("au/announcementMsg_saveReply.action").param("message"));
    }

    /** J16: the 我的 tab shows the user and the unread count, leads to the user's pages, and logs out to the login screen. */
    @Test
    public void myPageAndLogout() throws Exception {
        Activity home = AppRun.homeWith("person");
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        String screen = AppRun.screen(home);
        // The header shows the employee number, the name and the unread count of 3.
        assertTrue(screen, screen.contains("[F1234567 - 王小明] [消息] [3]"));
        assertFalse(screen.contains("[登录/注册]"));

        home.findViewById(R.id.itemMessage).performClick();
        // Each click here is checked at once, because started() removes one intent per call.
        assertEquals(MyLeaveMessageActivity.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.userMsgBtn).performClick();
        assertEquals(NoticeActivity.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.itemSetting).performClick();
        assertEquals(SettingActivity.class.getName(), started(home).getComponent().getClassName());

        home.findViewById(R.id.logoutBtn).performClick();
        assertTrue(AppRun.waitFor(() -> "登出成功".equals(ShadowToast.getTextOfLatestToast())));
        // Logout is sent with the session token before the local user is cleared.
        assertEquals("tok-F1234567", backend.last("au/logout.action").token);
        // After logout the stored login user has no user id.
        assertNull(AppUtil.loadLoginUser(home).getUserId());
        assertEquals(UserLoginActivity.class.getName(), started(home).getComponent().getClassName());
        screen = AppRun.screen(home);
        // The same home activity redraws as logged out: the login entry is back, and the name and
        // logout button are gone.
        assertTrue(screen, screen.contains("[登录/注册]") && !screen.contains("王小明") && !screen.contains("[退出登录]"));
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, which is the
     * confirmation raised by the sign buttons.
     */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** J8: a signer's tab lists the orders waiting for them; one is approved with an opinion, the next rejected (an opinion is required). */
    @Test
    public void approveWorkflowOrders() throws Exception {
        Activity home = AppRun.homeWith("signer");
        home.findViewById(R.id.bottom_tab_sign).performClick();
        AppRun.settle();
        String screen = AppRun.screen(home);
        assertTrue(screen, screen.contains("[待签核(2)]") && screen.contains("[部门主管签核] [李华 事假3天]") && screen.contains("[张三 上海出差]"));
        // The pending-orders query names its application as "chome".
        assertEquals("chome", backend.last("workflow/workFlow_queryActiveOrderBySignUser.action").param("application"));

        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_to_refresh_checking)).getRefreshableView();
        int pos = 0;
        // The first order row is found by type, since the list can hold rows that are not WfOrder.
        while (!(list.getAdapter().getItem(pos) instanceof WfOrder)) {
            pos++;
        }
        list.performItemClick(null, pos, 0);
        Activity detail = AppRun.next(home);
        assertEquals(SignDetailActivity.class, detail.getClass());
        AppRun.settle();
        assertEquals("O1", backend.last("workflow/workFlow_queryOrderInfoById.action").param("orderId"));
        // "1/2" shows the first of the two waiting orders.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.progress)).getText().toString());
        String form = shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("<td>请假人</td><td>李华</td>"));

        detail.findViewById(R.id.showsignIdeaBtn).performClick();
        EditText opinion = detail.findViewById(R.id.signIdeaBtn);
        opinion.setText("同意");
        detail.findViewById(R.id.signAgree).performClick();
        confirm();
        AppRun.settle();
        // The completion body is JSON, so it is parsed and read by field name. complateType is
        // spelled exactly as sent.
        JSONObject approved = JSON.parseObject(backend.last("workflow/workFlow_completeTask.action").body);
        assertEquals("T1", approved.getString("taskId"));
        assertEquals("Y", approved.getString("complateType"));
        // An approval sends the opinion under vars.comments; a rejection sends it under
        // vars.auditMsg.
        assertEquals("同意", approved.getJSONObject("vars").getString("comments"));
        // After approval the screen loads the next order, O2, and its progress turns to 2/2.
        assertEquals("O2", backend.last("workflow/workFlow_queryOrderInfoById.action").param("orderId"));
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.progress)).getText().toString());

        int sent = backend.requests().size();
        detail.findViewById(R.id.signDisagree).performClick();
        // The opinion typed for O1 is no longer in the field for O2. The rejection is therefore
        // refused with a toast and no request, which the unchanged count shows.
        assertEquals("请输入审核意见！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());
        opinion.setText("资料不全");
        detail.findViewById(R.id.signDisagree).performClick();
        confirm();
        // With no order left after the rejection, the screen shows its closing toast and finishes.
        assertTrue(AppRun.waitFor(() -> "没有更多单子，已处理完毕".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject rejected = JSON.parseObject(backend.last("workflow/workFlow_completeTask.action").body);
        assertEquals("N", rejected.getString("complateType"));
        assertEquals("资料不全", rejected.getJSONObject("vars").getString("auditMsg"));
        assertTrue(detail.isFinishing());
    }

    /** J14: from 我的 → 消息, the message centre lists the types with unread counts; a type lists its messages (a bare JSON array); a tap opens the message's screen and marks it read. */
    @Test
    public void readMyMessages() throws Exception {
        // Both the person data and the messages data are loaded for this run.
        Activity home = AppRun.homeWith("person", "messages");
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.userMsgBtn).performClick();
        Activity centre = AppRun.next(home);
        AppRun.settle();
        // The message centre lists each type with its unread count; the first entry is the express
        // type.
        assertTrue(AppRun.screen(centre).contains("[快递通知（2条未读）] [人力支援]"));

        // The first ListView in the centre's window is taken, and its entry at position 0 is
        // opened.
        AppRun.find(centre.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Activity messages = AppRun.next(centre);
        AppRun.settle();
        // That entry's type is sent as messageType "B".
        assertEquals("B", backend.last("au/personalsetupservice_queryUserMessagesByType.action").param("messageType"));
        String screen = AppRun.screen(messages);
        assertTrue(screen, screen.contains("[您有一个快递已到达A区收发室]") && screen.contains("[您有一个快递已到达B区收发室]")
                && screen.contains("[您的快递已被领取]") && !screen.contains("您暂未接受消息"));

        ListView list = messages.findViewById(R.id.listView);
        // Positions in a ListView include header views, so the header count is added to reach the
        // first message row.
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        Intent express = started(messages);
        assertEquals(ExpressDetailActivity.class.getName(), express.getComponent().getClassName());
        // The tracking number reaches the express screen under this extra key.
        assertEquals("SF1234567890", express.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no"));
        // Marking a message read happens after the screen starts, so the test polls until the
        // request is recorded.
        assertTrue(AppRun.waitFor(() -> backend.last("au/personalsetupservice_updateUserMessage.action") != null));
        // The mark-read request carries the id of the tapped message.
        assertEquals("501", backend.last("au/personalsetupservice_updateUserMessage.action").param("userMessageId"));

        // a message already read is not marked again
        int sent = backend.requests().size();
        // The row two after the first is a message already read. Only requests sent after the
        // count taken above are checked for an update.
        list.performItemClick(list.getChildAt(2), list.getHeaderViewsCount() + 2, 0);
        AppRun.settle();
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("updateUserMessage.action")));
    }

    /** The home banner turns on after a swipe on it that ends in a cancel (the gesture taken from it). */
    @Test
    public void homeBannerTurnsAfterACancelledSwipe() throws Exception {
        Activity home = AppRun.homeWith("adverts");
        View flow = AppRun.view(home.getWindow().getDecorView(), v -> v instanceof com.valnovo.ccifamily.view.ImageFlow);
        // Either advert title may be showing first, so the wait accepts either.
        assertTrue(AppRun.waitFor(() -> AppRun.find(flow, "食堂新菜上线") != null || AppRun.find(flow, "工会春季运动会") != null));
        ViewPager pager = AppRun.find(flow, ViewPager.class);
        float y = pager.getHeight() / 2f;
        // obtain takes downTime, eventTime, action, x, y and metaState. The gesture starts at x
        // 300, halfway down the pager.
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, y, 0));
        // Five moves go left in steps of 20: 280, 260, 240, 220 and 200.
        for (int x = 280; x >= 200; x -= 20) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The swipe ends in ACTION_CANCEL, not ACTION_UP, which is what happens when a parent
        // takes the gesture away.
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_CANCEL, 200, y, 0));
        AppRun.advance(1000);
        // After one second the title now visible is recorded. It must be gone five seconds later,
        // which proves automatic turning resumed after the cancel.
        String before = AppRun.find(flow, "食堂新菜上线") != null ? "食堂新菜上线" : "工会春季运动会";
        AppRun.advance(5000);
        assertNull("the banner turned on", AppRun.find(flow, before));
    }
}
