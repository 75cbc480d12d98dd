/*
 * Journey tests run under Robolectric and cover registering, resetting a forgotten password,
 * changing an initial password, searching notices and signed orders, my comments, editing my menu,
 * notice filters and settings. Each test names data sets for the backend, either through
 * loginScreen with AppRun.data or through AppRun.homeWith for a logged-in home. It clicks through
 * screens as a user would, following each started activity with AppRun.next. It then asserts on
 * recorded BackendStandIn requests (params, JSON bodies, tokens), toasts, shared preferences and
 * started intents. Results of screens started for a result are handed back by hand with
 * receiveResult, and RecyclerView texts are read through gridItem and gridTexts.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.UserRegisterActivity;
import com.valnovo.ccifamily.activity.UserForgetActivity;
import com.valnovo.ccifamily.activity.ChangePassActivity;
import com.valnovo.ccifamily.activity.MyLeaveMessageActivity;
import com.valnovo.ccifamily.activity.MyMenuActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.NoticeSettingActivity;
import com.valnovo.ccifamily.activity.SettingActivity;
import com.valnovo.ccifamily.activity.SignDetailActivity;
import com.valnovo.ccifamily.activity.SignSearchActivity;
import com.valnovo.ccifamily.activity.SignSearchListActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.SearchPubNoticeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountNoticeTest {
    /**
     * Recorder of sent requests; counting requests() before an action and comparing afterwards
     * shows whether the action sent anything.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** From the launcher (no token) to the login screen, whose public key request has been answered. */
    private Activity loginScreen(String... data) throws Exception {
        // Every named data set is loaded before launch, so even the first request is answered from
        // it.
        for (String d : data) {
            AppRun.data(d);
        }
        Activity splash = AppRun.launch();
        AppRun.advance(6500);
        Activity login = AppRun.next(splash);
        assertEquals(UserLoginActivity.class, login.getClass());
        assertTrue(AppRun.waitFor(() -> backend.last("login/queryPk.action") != null && AppUtil.getPublicKey() != null));
        return login;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** J3: 注册账号 → user number gives name and masked phone, SMS code, password → 注册成功, back on the login screen with the number, logged in. */
    @Test
    public void registerAccount() throws Exception {
        Activity login = loginScreen("register");
        login.findViewById(R.id.registBtn).performClick();
        // The started intent is kept so that receiveResult at the end can pair the register
        // screen's result with this request.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity register = AppRun.next(login);
        assertEquals(UserRegisterActivity.class, register.getClass());

        // pasted with a trailing space: trimmed and upper-cased in place
        type(register, R.id.userNoInput, "f1 ");
        assertEquals("F1", text(register, R.id.userNoInput));
        type(register, R.id.userNoInput, "f2345678");
        // Advancing 2000 ms gives the lookup triggered by typing time to go out, and the wait then
        // holds until the name arrives.
        AppRun.advance(2000);
        assertTrue(AppRun.waitFor(() -> "赵敏".equals(text(register, R.id.empNameInput))));
        assertEquals("F2345678", backend.last("nau/queryEmpNameByEmpNo.action").param("userNo"));
        // The phone field shows the number masked, with its middle four digits hidden: 13912345678
        // becomes 139****5678. The SMS request below still carries the full number.
        assertEquals("139****5678", text(register, R.id.mobilPhoneInput));

        // no code yet: the screen refuses
        int sent = backend.requests().size();
        type(register, R.id.userPassInput, "abc123");
        type(register, R.id.passRepeatInput, "abc123");
        register.findViewById(R.id.regitButton).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());

        register.findViewById(R.id.smsBtn).performClick();
        // The SMS tap has taken effect only once the request is recorded, the button is disabled
        // and its label counts down in seconds.
        assertTrue(AppRun.waitFor(() -> backend.last("nau/querySmsCode.action") != null && !register.findViewById(R.id.smsBtn).isEnabled()
                && text(register, R.id.smsBtn).endsWith("秒")));
        assertEquals("13912345678", backend.last("nau/querySmsCode.action").param("telphone"));

        type(register, R.id.validCodeInput, "1357");
        register.findViewById(R.id.regitButton).performClick();
        // The toast is asserted without waiting, so the wrong code 1357 is refused on the click
        // itself; 2468 is then accepted.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.validCodeInput, "2468");
        register.findViewById(R.id.regitButton).performClick();
        assertTrue(AppRun.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject body = JSON.parseObject(backend.last("nau/insertUserInfo.action").body);
        assertEquals("F2345678", body.getString("userNo"));
        assertEquals("赵敏", body.getString("userName"));
        assertEquals("13912345678", body.getString("telphoneNo"));
        // The registered password is not sent as typed.
        assertNotEquals("abc123", body.getString("password"));
        assertTrue(register.isFinishing());

        int before = backend.requests().size();
        // receiveResult hands the register screen's result code and intent to the login screen, as
        // the framework would on finish. The login screen then fills in the number and logs in by
        // itself.
        shadowOf(login).receiveResult(request, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("F2345678", text(login, R.id.userNoInput));
        assertTrue(AppRun.waitFor(() -> backend.requests().stream().skip(before).anyMatch(r -> r.path.endsWith("login/doLogin.action"))));
        assertEquals("F2345678", backend.last("login/doLogin.action").param("userNo"));
    }
    /** J4: 忘记密码 → ID card, join date, new password twice → 密码修改成功, back on the login screen with the returned number, logged in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        Activity login = loginScreen("forget");
        login.findViewById(R.id.forgetPassBtn).performClick();
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity forget = AppRun.next(login);
        assertEquals(UserForgetActivity.class, forget.getClass());
        // Lets the forget screen finish any start-up work before the count below.
        AppRun.settle();

        // Both refused submits below must leave this count unchanged.
        int sent = backend.requests().size();
        type(forget, R.id.date_in, "2015-07-01");
        type(forget, R.id.userPassInput, "abc12");
        type(forget, R.id.passRepeatInput, "abc12");
        forget.findViewById(R.id.submitBtn).performClick();
        // Errors on this screen appear in text views beside the fields, not as toasts.
        assertEquals("身份证号不能为空", text(forget, R.id.id_card_no_valid));
        type(forget, R.id.id_card_no, "110101199001011234");
        forget.findViewById(R.id.submitBtn).performClick();
        // Five characters, "abc12", fall below the six-character minimum.
        assertEquals("请输入6位及以上密码", text(forget, R.id.passValid));
        assertEquals(sent, backend.requests().size());
        // '-' is one of the allowed symbols
        type(forget, R.id.userPassInput, "abc-123");
        // The password error clears as the text changes, with no submit needed.
        assertEquals("", text(forget, R.id.passValid));

        type(forget, R.id.userPassInput, "abc123");
        type(forget, R.id.passRepeatInput, "abc123");
        forget.findViewById(R.id.submitBtn).performClick();
        assertTrue(AppRun.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        BackendStandIn.Request reset = backend.last("nau/updateUserPasswordByIdCard.action");
        assertEquals("110101199001011234", reset.param("idCardNo"));
        assertEquals("2015-07-01", reset.param("inDate"));
        assertNotEquals("abc123", reset.param("passwd"));
        assertTrue(forget.isFinishing());

        int before = backend.requests().size();
        shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        // No user number was typed on the forget screen, yet the login screen receives F1234567,
        // taken from the result the forget screen returned.
        assertEquals("F1234567", text(login, R.id.userNoInput));
        assertTrue(AppRun.waitFor(() -> backend.requests().stream().skip(before).anyMatch(r -> r.path.endsWith("login/doLogin.action"))));
        assertEquals("F1234567", backend.last("login/doLogin.action").param("userNo"));
    }

    /** J13: a user who logs in with the initial password must change it: old, new, repeat → changeUserPass, logged in anew, home. */
    @Test
    public void changeInitialPassword() throws Exception {
        Activity login = loginScreen("changepass");
        // The answer is set after reaching the login screen; only the doLogin reply is changed.
        AppRun.answer("cczj/login/doLogin.action", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend/data/cczj/login/doLogin.action.json")), "UTF-8")
                .replace("\"isInitialPass\":\"N\"", "\"isInitialPass\":\"Y\""));
        type(login, R.id.userNoInput, "F1234567");
        type(login, R.id.userPassInput, "init01");
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        Activity change = AppRun.next(login);
        assertEquals(ChangePassActivity.class, change.getClass());
        // Typing starts only once the submit button is enabled.
        assertTrue(AppRun.waitFor(() -> change.findViewById(R.id.submitButton).isEnabled()));

        int sent = backend.requests().size();
        type(change, R.id.inputOldPass, "init01");
        type(change, R.id.inputNewPass, "init01");
        type(change, R.id.inputRepeatPass, "init01");
        change.findViewById(R.id.submitButton).performClick();
        // Same old and new password is refused first; the mismatched repeat is refused next;
        // neither sends anything.
        assertEquals("新密码与旧密码重复", ShadowToast.getTextOfLatestToast());
        type(change, R.id.inputNewPass, "newpass9");
        change.findViewById(R.id.submitButton).performClick();
        assertEquals("重复密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());

        type(change, R.id.inputRepeatPass, "newpass9");
        change.findViewById(R.id.submitButton).performClick();
        assertTrue(AppRun.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast())));
        BackendStandIn.Request changed = backend.last("au/changeUserPass.action");
        // The change request is sent with the token from the first login.
        assertEquals("tok-F1234567", changed.token);
        assertNotNull(changed.param("oldPassword"));
        assertNotEquals(changed.param("oldPassword"), changed.param("passwd"));
        // The new password is sent non-empty and not as typed, and differs from the sent old one.
        assertTrue(!"newpass9".equals(changed.param("passwd")) && !changed.param("passwd").isEmpty());
        assertEquals("F1234567", backend.last("login/doLogin.action").param("userNo"));
        // After the change the app logs in again and starts the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button closes the dialog; advancing by 0 runs the posted work that finishes
        // the change screen.
        AppRun.advance(0);
        assertTrue(change.isFinishing());
    }

    /** J12: the notice tab's search: an empty key sends nothing; a key lists 5 results, the next page follows, the history keeps the key; a result opens. */
    @Test
    public void searchNotices() throws Exception {
        // homeWith loads the named data sets and returns a logged-in home screen.
        Activity home = AppRun.homeWith("notices", "notice-search");
        home.findViewById(R.id.bottom_tab_pub_notice).performClick();
        AppRun.settle();
        home.findViewById(R.id.searchEdit).performClick();
        Activity search = AppRun.next(home);
        assertEquals(SearchPubNoticeActivity.class, search.getClass());

        int sent = backend.requests().size();
        // With an empty key the query button sends nothing.
        search.findViewById(R.id.pub_notice_query).performClick();
        AppRun.settle();
        assertEquals(sent, backend.requests().size());

        type(search, R.id.pub_notice_search, "放假");
        search.findViewById(R.id.pub_notice_query).performClick();
        PullToRefreshListView results = search.findViewById(R.id.pub_notice_list);
        ListView list = results.getRefreshableView();
        // Five rows match the page size of 5 sent in the request.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5));
        BackendStandIn.Request first = backend.last("au/announcement_queryConditionAnnounce.action");
        assertEquals("放假", first.param("searchKey"));
        assertEquals("1", first.param("page"));
        assertEquals("5", first.param("pageSize"));
        assertTrue(AppRun.screen(search).contains("[春节放假安排]"));
        assertTrue(AppRun.screen(search).contains("[端午放假通知]"));
        // The search history is stored as a JSON array of keys in the default shared preferences.
        assertEquals("[\"放假\"]", android.preference.PreferenceManager.getDefaultSharedPreferences(search)
                .getString("com.valnovo.fujinfamily.pn_search_his", null));

        // The second page holds two items with totalCount 7, so 5 + 2 = 7 rows are loaded and the
        // list shows its no-more-data row.
        AppRun.answer("cczj/au/announcement_queryConditionAnnounce.action", "{\"data\":["
                + "{\"htmlDocId\":306,\"htmlTitle\":\"中秋放假通知\",\"createDate\":\"2027-01-16T09:00:00\",\"totalCount\":7},"
                + "{\"htmlDocId\":307,\"htmlTitle\":\"国庆放假通知\",\"createDate\":\"2027-01-17T09:00:00\",\"totalCount\":7}]}");
        // Starting a refresh here loads the next page, as the page 2 request asserts.
        results.setRefreshing();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(search).contains("[国庆放假通知]")));
        assertEquals("2", backend.last("au/announcement_queryConditionAnnounce.action").param("page"));
        String screen = AppRun.screen(search);
        assertTrue(screen, screen.contains("[春节放假安排]") && screen.contains("[中秋放假通知]") && screen.contains("[无更多数据]"));

        // The header count is added so that index 1 is the second result of the first page,
        // expected to carry id 302.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(302L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
        assertEquals("元旦放假通知", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title"));
    }

    /** J13 (M-Z): 我的 → 留言 lists my comments with the author's replies; a like is sent once; a title opens its notice. */
    @Test
    public void myComments() throws Exception {
        Activity home = AppRun.homeWith("person", "my-comments");
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.itemMessage).performClick();
        Activity mine = AppRun.next(home);
        assertEquals(MyLeaveMessageActivity.class, mine.getClass());
        // The wait ends when the first comment text is shown, meaning page 1 is loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[希望多些素菜]")));
        assertEquals("1", backend.last("au/announcementMsg_queryMessageByUserNo.action").param("page"));
        assertEquals("tok-F1234567", backend.last("au/announcementMsg_queryMessageByUserNo.action").token);
        String screen = AppRun.screen(mine);
        assertTrue(screen, screen.contains("[春节放假安排]") && screen.contains("[调休安排呢？]") && screen.contains("[另行通知]")
                && screen.contains("[食堂菜单更新]") && screen.contains("[无更多数据]"));

        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.leavemessage_list)).getRefreshableView();
        // First data row, skipping the list's headers.
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.dianzan).performClick();
        // The count changes at once to 3, before the like request is seen.
        assertEquals("3", ((TextView) row.findViewById(R.id.dianzannum)).getText().toString());
        assertTrue(AppRun.waitFor(() -> backend.last("au/announcementMsg_addPrise.action") != null));
        assertEquals("901", backend.last("au/announcementMsg_addPrise.action").param("keyword"));
        int sent = backend.requests().size();
        // A second like on the same row keeps the count at 3 and sends no addPrise request, so a
        // row is liked only once.
        row.findViewById(R.id.dianzan).performClick();
        AppRun.settle();
        assertEquals("3", ((TextView) row.findViewById(R.id.dianzannum)).getText().toString());
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("addPrise.action")));

        row.findViewById(R.id.titletext).performClick();
        // A title tap first fetches the notice by id 201, and only after that reply starts the
        // detail screen, hence the two waits.
        assertTrue(AppRun.waitFor(() -> backend.requests().stream().skip(sent).anyMatch(r -> r.path.endsWith("announcement_queryAnnounceById.action"))));
        assertEquals("201", backend.last("au/announcement_queryAnnounceById.action").param("id"));
        assertTrue(AppRun.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
        // The date extra is formatted with year, month and day units, not as the raw date.
        assertEquals("2027年01月20日", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date"));
    }
    /** The view of a grid's item at the position, laid out as on a phone screen. */
    private static View gridItem(RecyclerView grid, int position, int id) {
        // The grid is measured and laid out at 1080 by 6000 px on each call, so holders exist for
        // the items that fit. findViewHolderForAdapterPosition gives null for an item outside that
        // area, and this line then throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String gridTexts(RecyclerView grid) {
        return gridTexts(grid, R.id.text);
    }

    /** The texts of the given views of each item of a list or grid. */
    private static String gridTexts(RecyclerView grid, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            for (int id : ids) {
                View view = gridItem(grid, i, id);
                // An id missing from an item is skipped, so the same helper reads grids and rows
                // with different views.
                if (view != null) {
                    out.append('[').append(((TextView) view).getText()).append(']');
                }
            }
        }
        return out.toString();
    }

    /** J7: 更多 → my menu: 编辑, remove one, add from all menus up to the limit of 7, 完成 saves the order to the server. */
    @Test
    public void editMyMenu() throws Exception {
        Activity home = AppRun.homeWith("menus", "my-menu");
        RecyclerView homeGrid = home.findViewById(R.id.menu_recycler_view);
        // Position 4 of the home grid is the item that opens my menu.
        gridItem(homeGrid, 4, R.id.layout).performClick();
        Activity edit = AppRun.next(home);
        assertEquals(MyMenuActivity.class, edit.getClass());
        RecyclerView mine = edit.findViewById(R.id.menu_recycler_view);
        RecyclerView all = edit.findViewById(R.id.all_menu_recycler_view);
        // Both lists are loaded: 10 menus in all and 4 of mine.
        assertTrue(AppRun.waitFor(() -> all.getAdapter().getItemCount() == 10 && mine.getAdapter().getItemCount() == 4));
        assertEquals("tok-F1234567", backend.last("au/queryAllWelcomeMenus.action").token);
        assertEquals("[请假记录][外出申请][食堂订餐][绩效考核]", gridTexts(mine));
        assertEquals("[考勤服务][请假记录][外出申请][考勤异常][加班查询][生活服务][食堂订餐][天气][路况][投票]", gridTexts(all));

        // In edit mode the button reads 完成, and each item's btn removes or adds it.
        edit.findViewById(R.id.edit_btn).performClick();
        assertEquals("完成", text(edit, R.id.edit_btn));
        // Removing position 1 drops the second of my four menus, leaving three.
        gridItem(mine, 1, R.id.btn).performClick();
        assertEquals("[请假记录][食堂订餐][绩效考核]", gridTexts(mine));
        // Positions 3, 4, 7 and 8 of the full list are added, giving 3 + 4 = 7 items, the limit.
        for (int pos : new int[]{3, 4, 7, 8}) {
            gridItem(all, pos, R.id.btn).performClick();
        }
        assertEquals("[请假记录][食堂订餐][绩效考核][考勤异常][加班查询][天气][路况]", gridTexts(mine));
        // An eighth menu is refused with a toast.
        gridItem(all, 9, R.id.btn).performClick();
        assertEquals("选中的模块不能超过7个", ShadowToast.getTextOfLatestToast());
        // Position 2 is already in my list; the count stays at 7.
        gridItem(all, 2, R.id.btn).performClick();
        assertEquals(7, mine.getAdapter().getItemCount());

        // Pressing 完成 saves and switches the button back to 编辑.
        edit.findViewById(R.id.edit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("编辑", text(edit, R.id.edit_btn));
        BackendStandIn.Request saved = backend.last("au/updateWelcomeUserMenus.action");
        assertEquals("tok-F1234567", saved.token);
        com.alibaba.fastjson.JSONArray userMenus = JSON.parseObject(saved.body).getJSONArray("userMenus");
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < userMenus.size(); i++) {
            JSONObject m = userMenus.getJSONObject(i);
            // Items are numbered by itemNo from 1 in list order, each with the user number.
            assertEquals(i + 1, m.getIntValue("itemNo"));
            assertEquals("F1234567", m.getString("userNo"));
            order.append(m.getString("menuNo")).append(' ');
        }
        // The menu numbers follow my list's order after the edits.
        assertEquals("M0012 M0098 M0097 M0015 M0011 M0032 M0033 ", order.toString());
    }
    /** J9: a signer searches the orders they signed: an empty key is refused; a key lists the orders with their outcome; the key is kept; a row opens the order. */
    @Test
    public void searchWorkflowOrders() throws Exception {
        Activity home = AppRun.homeWith("signer", "sign-search");
        home.findViewById(R.id.bottom_tab_sign).performClick();
        AppRun.settle();
        home.findViewById(R.id.search_edit).performClick();
        Activity search = AppRun.next(home);
        assertEquals(SignSearchActivity.class, search.getClass());

        search.findViewById(R.id.sousuotxt).performClick();
        // An empty key gives a toast and starts no activity.
        assertEquals("请输入搜索条件!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.searchedit, "出差");
        search.findViewById(R.id.sousuotxt).performClick();
        // The key is saved to history before the result list opens.
        assertEquals("[\"出差\"]", android.preference.PreferenceManager.getDefaultSharedPreferences(search)
                .getString("com.valnovo.emip.SignDidSearch", null));
        Activity found = AppRun.next(search);
        assertEquals(SignSearchListActivity.class, found.getClass());
        RecyclerView list = found.findViewById(R.id.inre_recyclerview);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 2));
        BackendStandIn.Request sent = backend.last("workflow/workFlow_queryOrderBySignedUser.action");
        assertEquals("出差", sent.param("keyword"));
        // Page numbers start at 1.
        assertEquals("1", sent.param("pageNum"));
        assertEquals("chome", sent.param("application"));
        assertEquals("tok-F1234567", sent.token);
        // Each row gives four texts: form name, stage, user and arrival time.
        String rows = gridTexts(list, R.id.formName, R.id.currentStage, R.id.userName, R.id.taskArriveTime);
        assertEquals("[李华 事假3天][已通过][李华][于01月10日 09:30发起][出差申请单][已驳回][李四][于01月12日 14:00发起]", rows);

        // Called only to lay out the list, so the holder at position 1 exists for the click.
        gridItem(list, 1, R.id.formName);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(found).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O8", JSON.parseObject(open.getStringExtra("wfOrder")).getString("orderId"));
        // Adapter position 1 is passed as position 2.
        assertEquals(2, open.getIntExtra("position", 0));
        assertEquals("chome", open.getStringExtra("application"));
    }
    /** The settings screen, from the 我的 tab. */
    private static Activity settings(String... data) throws Exception {
        Activity home = AppRun.homeWith(data);
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.itemSetting).performClick();
        Activity settings = AppRun.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    private static boolean checked(Activity screen, int id) {
        // Reads a switch's state; used for the filter switches and the settings items.
        return ((android.widget.CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** J15: settings → 签核通知 shows the saved filters as switches; switching one off and another on and off saves each filter. */
    @Test
    public void messageFilters() throws Exception {
        Activity settings = settings("person", "notice-filters");
        settings.findViewById(R.id.noticess_setting).performClick();
        Activity filters = AppRun.next(settings);
        assertEquals(NoticeSettingActivity.class, filters.getClass());
        // The task switch turning unchecked shows the saved filters have been applied.
        assertTrue(AppRun.waitFor(() -> !checked(filters, R.id.checktask_switch)));
        // The filters are queried for notice way B.
        assertEquals("B", backend.last("au/personalsetupservice_querySignNoticeFilterByUserNoAndNoticeWay.action").param("type"));
        assertTrue(checked(filters, R.id.notice_checkcomplete_switch));
        assertTrue(checked(filters, R.id.notice_checknoss_switch));

        int sent = backend.requests().size();
        // Switching off a checked filter saves it with isFilterNotice Y under its existing id 72,
        // so a checked switch means notices are not filtered.
        filters.findViewById(R.id.notice_checkcomplete_switch).performClick();
        assertTrue(AppRun.waitFor(() -> backend.requests().size() > sent));
        JSONObject complete = JSON.parseObject(backend.last("au/personalsetupservice_saveSignNotice.action").body).getJSONObject("filter");
        assertEquals("C", complete.getString("noticeType"));
        assertEquals("Y", complete.getString("isFilterNotice"));
        assertEquals("72", complete.getString("signNoticeFilterId"));
        assertEquals("tok-F1234567", backend.last("au/personalsetupservice_saveSignNotice.action").token);

        int sent2 = backend.requests().size();
        // This filter has no saved id, so it is sent with a null id, which makes a new one.
        filters.findViewById(R.id.notice_checknoss_switch).performClick();
        assertTrue(AppRun.waitFor(() -> backend.requests().size() > sent2));
        JSONObject created = JSON.parseObject(backend.last("au/personalsetupservice_saveSignNotice.action").body).getJSONObject("filter");
        assertEquals("E", created.getString("noticeType"));
        assertEquals("B", created.getString("noticeWay"));
        assertEquals("Y", created.getString("isFilterNotice"));
        assertNull(created.getString("signNoticeFilterId"));
        // Lets the save reply land, so the second toggle below carries id 75.
        AppRun.settle();
        int sent3 = backend.requests().size();
        filters.findViewById(R.id.notice_checknoss_switch).performClick();
        assertTrue(AppRun.waitFor(() -> backend.requests().size() > sent3));
        JSONObject again = JSON.parseObject(backend.last("au/personalsetupservice_saveSignNotice.action").body).getJSONObject("filter");
        // The second toggle sends N under id 75.
        assertEquals("N", again.getString("isFilterNotice"));
        assertEquals("75", again.getString("signNoticeFilterId"));
    }
    /** J17: settings: check for an update (none, then a newer one), push and picture switches, clear the cache, and the gesture lock that only a passed check turns off. */
    @Test
    public void changeSettings() throws Exception {
        Activity settings = settings("person", "settings");
        // The current version is shown on the update item.
        assertEquals("当前版本 1.0.0", text(settings, R.id.txtRefresh));

        settings.findViewById(R.id.itemRefresh).performClick();
        assertTrue(AppRun.waitFor(() -> "无需更新，版本已为最新".equals(ShadowToast.getTextOfLatestToast())));
        // The update check sends versionFlag A.
        assertEquals("A", backend.last("login/queryAVersion.action").param("versionFlag"));
        // A reply with a newer version makes the screen offer it in a dialog with both versions;
        // the negative button declines.
        AppRun.answer("cczj/login/queryAVersion.action", "{\"appVersionCode\":9,\"appVersion\":\"1.0.3\",\"apkSize\":2097152,\"apkFileName\":\"ccf-1.0.3.apk\"}");
        settings.findViewById(R.id.itemRefresh).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        String offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(offer, offer.contains("最新版本: 1.0.3") && offer.contains("当前版本: 1.0.0"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        android.content.SharedPreferences config = settings.getSharedPreferences("AppConfig.preference_name", 0);
        org.robolectric.shadows.ShadowApplication app = shadowOf(settings.getApplication());
        // Drains services already started, so the next one read is the one the push switch starts.
        while (app.getNextStartedService() != null) {
        }
        assertTrue(checked(settings, R.id.itemNotice));
        settings.findViewById(R.id.itemNotice).performClick();
        // Push off is saved as false and stops the MQTT service; switching it on again saves true
        // and starts it.
        assertFalse(config.getBoolean("com.valnovo.ccifamily.util.AppConfig.message_ref", true));
        assertEquals("MqttService.STOP", app.getNextStartedService().getAction());
        settings.findViewById(R.id.itemNotice).performClick();
        assertTrue(config.getBoolean("com.valnovo.ccifamily.util.AppConfig.message_ref", false));
        assertEquals("MqttService.START", app.getNextStartedService().getAction());
        settings.findViewById(R.id.itemImage).performClick();
        // After the picture switch is clicked, the saved image flag and the switch agree.
        assertEquals(!config.getBoolean("com.valnovo.ccifamily.util.AppConfig.image_ref", false), !checked(settings, R.id.itemImage));

        java.io.File cached = new java.io.File(settings.getCacheDir(), "img-cache.bin");
        // A 2048-byte file in the cache dir gives the clear-cache action something to free.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        settings.findViewById(R.id.itemCache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Advancing by 0 runs the clearing posted by the dialog's confirm button.
        AppRun.advance(0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("成功释放"));
        assertFalse(cached.exists());

        // the gesture lock: switching it off asks for the gesture first and stays on until that passes
        assertTrue(checked(settings, R.id.itemGesture));
        settings.findViewById(R.id.itemGesture).performClick();
        // Switching the gesture lock off only starts the gesture check screen; the switch and the
        // saved flag stay on.
        Intent check = shadowOf(settings).getNextStartedActivity();
        assertEquals(GesturePointPasswordActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(checked(settings, R.id.itemGesture));
        assertTrue(config.getBoolean("com.valnovo.ccifamily.util.AppConfig.is_gesture", true));
        // A RESULT_OK from the check turns the switch and the saved flag off.
        shadowOf(settings).receiveResult(check, Activity.RESULT_OK, null);
        assertFalse(checked(settings, R.id.itemGesture));
        assertFalse(config.getBoolean("com.valnovo.ccifamily.util.AppConfig.is_gesture", true));
    }
}
