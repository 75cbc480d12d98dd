/*
 * Robolectric tests that fill in and save leave forms and draw a signature through the app's own
 * screens. Each test clicks fields, picks list items and dates, then checks the screen text from
 * AppRun.screen and the parameters and bodies of the requests the backend recorded. Replies set
 * with AppRun.answer must be in place before the click that sends the lookup. The leave tests
 * reset the type lookup's reply after opening the form, so the same action first answers leave
 * types and then the kinds of leave line. Each test starts from newLeaveForm or a home screen and
 * waits with AppRun.waitFor for work that finishes in the background.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.pubModel.activity.UploadSignNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Application forms (leave, card-swipe exception, cash gift, bank card, succour), from the launcher through the home menu grid. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
    /**
     * Recorded requests are read through last(action), which gives the latest request for that
     * action, or null when none was sent; the refused save relies on that null.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Fetched before each test, so every test reads requests through the same object AppRun
        // hands out.
        backend = AppRun.backend();
    }

    @Test
    public void newLeaveApplication() throws Exception {
        // The data set is loaded before newLeaveForm opens the home screen and the leave list.
        AppRun.data("leave-new");
        Activity form = newLeaveForm();
        assertEquals(ApplyLeaveDetailActivity.class, form.getClass());
        // the agent of the last application, by number and name
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[F7654321] [李四]")));

        // leave type; the same lookup then answers the kinds of line of that type
        AppRun.answer("cczj/hr/certificateApply_queryColumnDescByExactSiteno.action",
                "{\"types\":[{\"columnValue\":\"E\",\"valueDesc\":\"全天假\"},{\"columnValue\":\"F\",\"valueDesc\":\"中途請假\"}]}");
        // The form's type lookup asks for column APPLY_TYPE_Y, and the saved body later carries
        // leaveType Y.
        form.findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        assertEquals("APPLY_TYPE_Y", backend.last("certificateApply_queryColumnDescByExactSiteno.action").param("columnName"));
        ViewGroup lines = form.findViewById(R.id.beanlistview);
        // The form opens with one leave line, and this line's type click uses the reply set just
        // above, so pick(0) gives E.
        View line = lines.getChildAt(0);
        line.findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        // a whole-day line from Monday to Tuesday: each day's shift, then the days between
        line.findViewById(R.id.detail_kaishi).performClick();
        AppRun.date(2024, 6, 3);
        // Picking the start date queries that day's shift. The reply set on the next line serves
        // the later query for the end date, giving 2024-06-04 with its shift ending at 17:00.
        assertEquals("2024-06-03", backend.last("LeaveApply_queryEmpClsInfo.action").param("eclsDate"));
        AppRun.answer("cczj/hr/LeaveApply_queryEmpClsInfo.action", "{\"empWorkClass\":{\"workClassNo\":\"A1\",\"workDateDay\":\"2024-06-04\","
                + "\"workStartTimeAm\":\"2024-06-04 08:00\",\"workEndTimeAm\":\"2024-06-04 12:00\",\"workStartTimePm\":\"2024-06-04 13:00\",\"workEndTimePm\":\"2024-06-04 17:00\"}}");
        line.findViewById(R.id.detail_jieshu).performClick();
        AppRun.date(2024, 6, 4);
        // The day-count query made after the end date still sends the start date, not the end
        // date.
        assertEquals("2024-06-03", backend.last("LeaveApply_queryRealDay.action").param("leaveStartTime"));
        String screen = AppRun.screen(form);
        // The whole screen text is the failure message, so a failing check prints what was shown.
        assertTrue(screen, screen.contains("[年休假] [查看假期余额]")
                && screen.contains("[全天假] [2024-06-04] [2024-06-03] [2天] [2天] [2024-06-04 17:00]") && screen.contains("[2024-06-03 08:00]"));

        // a second line, then deleted again
        form.findViewById(R.id.addLeaveTxt).performClick();
        AppRun.settle();
        assertEquals(2, lines.getChildCount());
        // The added line was never saved, so deleting it only asks for confirmation and sends no
        // request, unlike the saved line in deleteLineOfSavedLeave.
        lines.getChildAt(1).findViewById(R.id.shanchuBtn).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(1, lines.getChildCount());

        // saving without a reason is refused
        form.findViewById(R.id.detail_baocun).performClick();
        AppRun.settle();
        assertEquals("请填写请假事由！", ShadowToast.getTextOfLatestToast());
        // Without a reason, the toast is shown and no insert is sent at all.
        assertEquals(null, backend.last("LeaveApply_insertLeave.action"));
        ((EditText) form.findViewById(R.id.detail_yuanyin)).setText("回家探亲");
        form.findViewById(R.id.btn_vacation_place).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the agent's name, shown from the number, is taken when its field is left
        leaveAgentName(form);
        AppRun.settle();
        form.findViewById(R.id.detail_baocun).performClick();
        // The insert is sent in the background, so it is polled for rather than read at once.
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_insertLeave.action") != null));
        BackendStandIn.Request insert = backend.last("LeaveApply_insertLeave.action");
        // deptNo travels as a request parameter, while the lines and reason are in the JSON body.
        assertEquals("D100", insert.param("deptNo"));
        assertTrue(insert.body, insert.body.contains("\"leaveType\":\"Y\"") && insert.body.contains("\"leaveReason\":\"回家探亲\"")
                && insert.body.contains("\"leavePlace\":\"广东省深圳市龙华区\"") && insert.body.contains("\"agentEmpNo\":\"F7654321\"")
                && insert.body.contains("{\"applyType\":\"E\",\"serialDays\":2.0,\"applyDays\":2.0,\"leaveStartTime\":\"2024-06-03T08:00:00\"")
                && insert.body.contains("\"leaveEndTime\":\"2024-06-04T17:00:00\""));
        // The form number from the save reply appears on screen before the submit question is
        // answered.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[QJ2024060001]")));

        // "submit now?": the saved form is checked, then the approval workflow opens
        click(ShadowDialog.getLatestDialog(), "是");
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_isChecked.action") != null));
        assertTrue(backend.last("LeaveApply_isChecked.action").body.contains("\"leaveFormNo\":\"QJ2024060001\""));
        AppRun.settle();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[经理审核]]")));
        // The workflow model is asked for with userOrderId 401.
        assertEquals("401", backend.last("workFlow_queryFormModel.action").param("userOrderId"));
    }

    /** A C10 leave line lasts the fixed days the site gives C10 (90 here, not the form's own 60). */
    @Test
    public void c10LeaveLastsTheSiteFixedDays() throws Exception {
        AppRun.data("leave-new");
        // These three replies are set before the form opens, so the form's first lookups already
        // get the site's fixed days and a remaining balance of 0.
        AppRun.answer("cczj/hr/LeaveApply_queryLavFixDaysBySiteNo.action", "{\"fixDaysList\":[{\"lavType\":\"C10\",\"fixDays\":90}]}");
        AppRun.answer("cczj/hr/certificateApply_queryColumnDescByExactSiteno.action", "{\"types\":[{\"columnValue\":\"C10\",\"valueDesc\":\"C10假\"}]}");
        AppRun.answer("cczj/hr/LeaveApply_queryHRLeavesDayByLeaveType.action", "{\"remainDay\":0}");
        Activity form = newLeaveForm();
        // The fixed days must have arrived before the type is picked, or the line would not know
        // C10's 90.
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryLavFixDaysBySiteNo.action") != null));
        AppRun.settle();
        // the same lookup then answers the kinds of line of that type
        AppRun.answer("cczj/hr/certificateApply_queryColumnDescByExactSiteno.action",
                "{\"types\":[{\"columnValue\":\"E\",\"valueDesc\":\"全天假\"}]}");
        form.findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        View line = ((ViewGroup) form.findViewById(R.id.beanlistview)).getChildAt(0);
        line.findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        line.findViewById(R.id.detail_kaishi).performClick();
        AppRun.date(2024, 6, 3);
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryHRLeavesDayByLeaveType.action") != null));
        AppRun.settle();
        String screen = AppRun.screen(form);
        // Worked count: June 3–30 is 28 days, July adds 31 to make 59, and August 1–31 adds 31 to
        // make 90. So 90 days from 2024-06-03, counting both ends, ends on 2024-08-31.
        assertTrue(screen, screen.contains("[2024-08-31] [2024-06-03] [90.0天] [90.0天]"));
    }

    @Test
    public void deleteLineOfSavedLeave() throws Exception {
        AppRun.data("leave-new");
        // The second data set is loaded on top of the first.
        AppRun.data("leave-delete");
        Activity form = newLeaveForm();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[F7654321] [李四]")));
        AppRun.answer("cczj/hr/certificateApply_queryColumnDescByExactSiteno.action",
                "{\"types\":[{\"columnValue\":\"E\",\"valueDesc\":\"全天假\"}]}");
        form.findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        ViewGroup lines = form.findViewById(R.id.beanlistview);
        lines.getChildAt(0).findViewById(R.id.detail_jiabie).performClick();
        AppRun.pick(0);
        lines.getChildAt(0).findViewById(R.id.detail_kaishi).performClick();
        AppRun.date(2024, 6, 3);
        lines.getChildAt(0).findViewById(R.id.detail_jieshu).performClick();
        // The start and end are the same day, making a one-day line.
        AppRun.date(2024, 6, 3);
        ((EditText) form.findViewById(R.id.detail_yuanyin)).setText("回家探亲");
        form.findViewById(R.id.btn_vacation_place).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        leaveAgentName(form);
        AppRun.settle();
        form.findViewById(R.id.detail_baocun).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[QJ2024060001]")));
        // not submitted now; the saved line is deleted, on the server too
        click(ShadowDialog.getLatestDialog(), "否");
        lines.getChildAt(0).findViewById(R.id.shanchuBtn).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_deleteLeaveBById.action") != null));
        // A saved line is deleted on the server by its leaveApplyBId before it leaves the list,
        // hence the wait on the next line.
        assertEquals("4011", backend.last("LeaveApply_deleteLeaveBById.action").param("leaveApplyBId"));
        assertTrue(AppRun.waitFor(() -> lines.getChildCount() == 0));
    }

    @Test
    public void signatureFromMyPage() throws Exception {
        Activity home = AppRun.homeWith("sign-pad");
        // The upload button sits on the person tab, which must be shown before it can be found.
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.sign_name_upload).performClick();
        Activity pad = AppRun.next(home);
        assertEquals(UploadSignNameActivity.class, pad.getClass());
        AppRun.settle();
        // saving an empty pad is refused
        pad.findViewById(R.id.save).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        // a stroke across the pad, where the hint lies over it, then saved
        View area = pad.findViewById(R.id.view);
        // The stroke's points are fractions of the pad's size, so a zero size would put them all
        // at one corner.
        assertTrue("the pad has a size", area.getWidth() > 0 && area.getHeight() > 0);
        int[] at = new int[2];
        area.getLocationInWindow(at);
        // Events go through the window's decor view in window coordinates, so they pass through
        // whatever view lies over the pad.
        View window = pad.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // Eleven events make the stroke: i 0 is DOWN, 1 to 9 are MOVE and 10 is UP. x runs from
        // 10% to 90% of the width (0.1 + 0.08 × 10 = 0.9), and y swings between 30% and 70% of the
        // height, making a zigzag.
        for (int i = 0; i <= 10; i++) {
            float x = at[0] + area.getWidth() * (0.1f + 0.08f * i);
            float y = at[1] + area.getHeight() * (i % 2 == 0 ? 0.3f : 0.7f);
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.findViewById(R.id.save).performClick();
        // A saved signature finishes the pad.
        assertTrue(pad.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so home receives
        // it here.
        shadowOf(home).receiveResult(pad.getIntent(), shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        assertTrue(AppRun.waitFor(() -> backend.last("workFlow_updateEmpSignature.action") != null));
        String sign = backend.last("workFlow_updateEmpSignature.action").param("chomeSign");
        // a JPEG picture, Base64-encoded
        assertTrue(sign, sign.startsWith("/9j/") && sign.length() > 200);
        // Home shows the uploaded picture as a bitmap once the upload's reply is handled.
        assertTrue(AppRun.waitFor(() -> ((ImageView) home.findViewById(R.id.sign_name_pic)).getDrawable() instanceof BitmapDrawable));
    }

    /** A tap on the button with this text in a dialog. */
    /** Home → 请假申请 → the new-leave menu item, confirmed: the new form. */
    private static Activity newLeaveForm() throws Exception {
        Activity list = AppRun.openMenu(AppRun.home(), "请假申请");
        // The list must show a saved form before the menu is used, which shows its load has
        // finished.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("QJ2024030001")));
        AppRun.menu(list, R.id.menu_item_new_qingjia);
        AppRun.settle();
        // The new-leave menu item asks for confirmation before the form opens.
        click(ShadowDialog.getLatestDialog(), "确认");
        return AppRun.next(list);
    }

    private static void click(Dialog dialog, String text) throws Exception {
        // The button is found by its visible text in the dialog's view tree, and the text is the
        // failure message when no such button exists.
        View button = AppRun.find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        AppRun.settle();
    }

    /**
     * The agent's name field is tapped, then the form's blank space, whose layout takes the focus: the field is left.
     * The form is laid out as on a phone, where it scrolls (Robolectric's small screen squeezes its last fields flat).
     */
    private static void leaveAgentName(Activity form) {
        View decor = form.getWindow().getDecorView();
        // The layout comes first because touch aims at the field's centre from its measured size,
        // which would be 0 without it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        View agentName = form.findViewById(R.id.detail_daigongming);
        touch(agentName, agentName.getWidth() / 2f, agentName.getHeight() / 2f);
        assertTrue(agentName.isFocused());
        // Point (1, 1) is in the layout's own blank corner, away from any field.
        touch(form.findViewById(R.id.leave_apply_layout), 1, 1);
        assertFalse(agentName.isFocused());
    }

    /** A finger down and up at this point of the view. */
    private static void touch(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // The coordinates are local to the view, since the events go straight to it. DOWN and UP
        // fall at the same point 50 ms apart, so they make a tap, not a drag.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
