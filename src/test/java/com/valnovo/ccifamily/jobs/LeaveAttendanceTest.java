/*
 * Tests the leave and attendance services end to end under Robolectric, each opened by label from
 * the home menu grid through AppRun.openMenu after loading named data with AppRun.data. The tests
 * read balances and records, and manage leave applications: opening, selecting, deleting and
 * submitting one with approvers. They then track an application's progress, query attendance by
 * week, month and date range, follow statistics to their exception days, and sign in by face.
 * Checks compare the screen text with the latest request the backend recorded for each action,
 * including its parameters, token and JSON body. The face test also sets up the device first: it
 * grants location, turns GPS on, adds a front camera, then feeds a location fix and camera frames.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.AttendanceActivity;
import com.valnovo.ccifamily.activity.ChuqinActivity;
import com.valnovo.ccifamily.activity.ChuqinExceptionActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.LeaveActivity;
import com.valnovo.ccifamily.main.workAttendance.activity.FaceSignActivity;
import com.valnovo.ccifamily.main.workAttendance.activity.face.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import device.ShadowDeviceCamera;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** Leave and attendance jobs, each from the launcher through the home menu grid. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAttendanceTest {
    /**
     * Obtained from AppRun before each test. It records every request so the tests can read
     * parameters, tokens and bodies afterwards.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @Test
    public void leaveBalancesAndRecords() throws Exception {
        // Data is loaded before the menu opens, so the first query of the screen already sees it.
        AppRun.data("leave-view");
        Activity leave = AppRun.openMenu(AppRun.home(), "请假记录");
        assertEquals(LeaveActivity.class, leave.getClass());
        // The wait lasts until the last record has rendered, which means both the balance and
        // record loads have finished.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(leave).contains("看牙医")));
        String screen = AppRun.screen(leave);
        // balances (annual 10 / 7.5, past years' none), then this year's two records
        assertTrue(screen, screen.contains("[10] [7.5] [30] [28] [3] [3] [无] [无]"));
        assertTrue(screen, screen.contains("[回家探亲] [年休假  -  2天]"));
        assertTrue(screen, screen.contains("[看牙医] [病假  -  0.5天]"));
        // The records query sends the current calendar year, so this check follows the device
        // clock.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)),
                backend.last("employeeSearch_queryLavDetailBetweenStartAndEndDate.action").param("year"));
        assertEquals("tok-F1234567", backend.last("employeeSearch_queryEmployeeHoliday.action").token);

        // the tab strip: a tap on the records' tab turns to their page and marks that tab
        androidx.viewpager.widget.ViewPager pages = leave.findViewById(R.id.leave_pager);
        assertEquals(0, pages.getCurrentItem());
        // The tab label is found by its text. Its parent is the clickable tab, so the click goes
        // there.
        TextView records = (TextView) AppRun.find(leave.getWindow().getDecorView(), "本年请假");
        ((View) records.getParent()).performClick();
        AppRun.settle();
        assertEquals(1, pages.getCurrentItem());
        // The chosen tab's label takes the theme colour, and the other tab falls back to black.
        assertEquals(leave.getResources().getColor(R.color.normal_theme), records.getCurrentTextColor());
        assertEquals(android.graphics.Color.BLACK, ((TextView) AppRun.find(leave.getWindow().getDecorView(), "假期余额")).getCurrentTextColor());
    }

    @Test
    public void myLeaveApplications() throws Exception {
        AppRun.data("leave-apply");
        Activity list = AppRun.openMenu(AppRun.home(), "请假申请");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("QJ2024030003")));
        String screen = AppRun.screen(list);
        assertTrue(screen, screen.contains("[QJ2024030001] [事假] [开立]"));
        assertTrue(screen, screen.contains("[QJ2024030002] [病假] [驳回]"));
        // The third application is closed, and the list ends with the no-more-data row.
        assertTrue(screen, screen.contains("[QJ2024030003] [年休假] [结案] [2024-03-04 08:00] [2024-03-05 17:00] [请假勾选] [无更多数据]"));
        // Applications are requested eight per page.
        assertEquals("8", backend.last("LeaveApply_queryLeavesByPage.action").param("pageSize"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();

        // a row opens the application form with the application
        rows.performItemClick(rows, 3, 3);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyLeaveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr")
                .contains("\"leaveApplyHId\":303"));

        // a long press starts the selection of those still open or rejected; the first is deleted
        rows.setItemChecked(1, true);
        AppRun.settle();
        screen = AppRun.screen(list);
        // In selection mode the closed application disappears, because only open and rejected ones
        // can be chosen.
        assertTrue(screen, screen.contains("[QJ2024030002]") && !screen.contains("[QJ2024030003]"));
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.qingjia_check_box)).performClick();
        AppRun.find(list.getWindow().getDecorView(), "删除").performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_deleteLeave.action") != null));
        assertEquals("301", backend.last("LeaveApply_deleteLeave.action").param("leaveApplyHId"));
        // Exactly one delete request goes out, for the checked application only.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("deleteLeave.action")).count());
        screen = AppRun.screen(list);
        assertTrue(screen, !screen.contains("QJ2024030001") && screen.contains("QJ2024030002"));

        // 全选 checks what is left, 取消全选 clears it again
        AppRun.tap(list, "全选");
        // After the deletion, position 1 holds the application that was second before.
        assertTrue(checked(rows, 1));
        AppRun.tap(list, "取消全选");
        assertTrue(!checked(rows, 1));
    }

    @Test
    public void submitLeaveWithApprovers() throws Exception {
        AppRun.data("leave-submit");
        Activity list = AppRun.openMenu(AppRun.home(), "请假申请");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("QJ2024030001")));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        // Position 1 is the first application, one past the header row.
        rows.performItemClick(rows, 1, 1);
        Activity form = AppRun.next(list);
        assertEquals(ApplyLeaveDetailActivity.class, form.getClass());
        // The employee-name lookup is the last load of the form, so waiting for it means the
        // fields are filled.
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryEmpName.action") != null));
        String screen = AppRun.screen(form);
        assertTrue(screen, screen.contains("[QJ2024030001] [F1234567 - 王小明] [开立] [年休假]"));
        assertTrue(screen, screen.contains("[全天假] [2024-05-06] [2024-05-06] [1天] [1天]"));
        assertTrue(screen, screen.contains("[回家探亲]") && screen.contains("[杭州]"));

        // submit: the form is checked, then the approval workflow opens
        form.findViewById(R.id.detail_tijiao).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_isChecked.action") != null));
        // The check request sends the form as JSON, including its form number.
        assertTrue(backend.last("LeaveApply_isChecked.action").body.contains("\"leaveFormNo\":\"QJ2024030001\""));
        AppRun.settle();
        // The check's result opens the workflow screen, so settle runs before the next started
        // activity is taken.
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[经理审核]]")));
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        assertEquals("HRM-003-FJZJ-NEW", models.param("formNo"));
        // userOrderId is the application's id, and the leave type goes in the JSON body.
        assertEquals("301", models.param("userOrderId"));
        assertTrue(models.body, models.body.contains("\"leaveType\":\"Y\""));

        // with a node left without approver, confirming sends nothing
        assertTrue(AppRun.menu(flow, R.id.menu_item_queren));
        AppRun.settle();
        assertEquals(null, backend.last("workFlow_startProcessByFormNo.action"));

        // the second node's approver by employee number (looked up when the keyboard closes), then confirm
        RecyclerView nodes = flow.findViewById(R.id.workflow_list);
        EditText empNo = nodes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.input_emp_no);
        empNo.requestFocus();
        // The keyboard is shown before typing so that hiding it afterwards is a real transition.
        // The approver lookup reacts to that transition.
        keyboard(flow, true);
        empNo.setText("F2222222");
        keyboard(flow, false);
        // The approver's name appears on the screen once the lookup by employee number has
        // answered.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[赵经理]")));
        assertTrue(AppRun.menu(flow, R.id.menu_item_queren));
        assertTrue(AppRun.waitFor(() -> backend.last("workFlow_startProcessByFormNo.action") != null));
        BackendStandIn.Request start = backend.last("workFlow_startProcessByFormNo.action");
        assertEquals("QJ2024030001", start.param("userOrderNo"));
        assertEquals("HRM-003-FJZJ-NEW", start.param("formNo"));
        // The body names both approvers, the preset one and the typed number.
        assertTrue(start.body, start.body.contains("F1111111") && start.body.contains("\"actorEmpNo\":\"F2222222\""));
        assertTrue(AppRun.waitFor(flow::isFinishing));
        // The workflow screen finishes with RESULT_OK once the process has started.
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }

    @Test
    public void trackLeaveApplicationProgress() throws Exception {
        AppRun.data("leave-submit");
        // Both data sets are loaded, leave-submit first and then leave-track.
        AppRun.data("leave-track");
        Activity list = AppRun.openMenu(AppRun.home(), "请假申请");
        // The list shows the application in the reviewing state before it is opened.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[审核中]")));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        rows.performItemClick(rows, 1, 1);
        Activity form = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryEmpName.action") != null));
        // The progress button opens the same workflow screen, this time showing the signing
        // history.
        form.findViewById(R.id.detail_jindu).performClick();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("赵经理")));
        String screen = AppRun.screen(flow);
        // A signed node shows its signer, signing time and opinion; a node not yet signed shows
        // only its signer.
        assertTrue(screen, screen.contains("[签核人：] [张组长  组长审核] [签核时间：] [2024-05-06 09:30:00] [签核意见：] [同意]"));
        assertTrue(screen, screen.contains("[签核人：] [赵经理  经理审核]"));
        // The history is looked up by the application's id, 301.
        assertEquals("301", backend.last("workFlow_queryOrderInfoByUserOrderId.action").param("userOrderId"));
    }

    @Test
    public void myAttendanceThisWeek() throws Exception {
        AppRun.data("attendance");
        Activity week = AppRun.openMenu(AppRun.home(), "考勤查询");
        assertEquals(AttendanceActivity.class, week.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(week).contains("[迟到]")));
        String screen = AppRun.screen(week);
        assertTrue(screen, screen.contains("07:55-17:05") && screen.contains("[正常]") && screen.contains("加班1小时"));
        // The week query's own dates are checked against each other, so the test does not depend
        // on the current day.
        BackendStandIn.Request sent = backend.last("queryAtteemploymentByEmpNoAndStartDateStrAndEndDateStr.action");
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd");
        java.util.Calendar from = java.util.Calendar.getInstance();
        // The start date comes back as yyyy/MM/dd and must fall on a Monday.
        from.setTime(day.parse(sent.param("startDateStr")));
        assertEquals(java.util.Calendar.MONDAY, from.get(java.util.Calendar.DAY_OF_WEEK));
        // The end is six days after the start, so the range covers Monday to the following Sunday.
        from.add(java.util.Calendar.DAY_OF_MONTH, 6);
        assertEquals(day.format(from.getTime()), sent.param("endDateStr"));
    }

    @Test
    public void myAttendanceByMonthAndByDateRange() throws Exception {
        AppRun.data("attendance");
        AppRun.data("attendance-month");
        Activity attendance = AppRun.openMenu(AppRun.home(), "考勤查询");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(attendance).contains("[迟到]")));
        // this month
        AppRun.find(attendance.getWindow().getDecorView(), "本月").performClick();
        // Switching to 本月 sends a month query, and the month's rows replace the week's.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(attendance).contains("年休假8小时")));
        String screen = AppRun.screen(attendance);
        assertTrue(screen, screen.contains("07:50-17:00") && !screen.contains("[迟到]"));
        // The month is sent as yyyy/MM for the current month.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM").format(new java.util.Date()),
                backend.last("employeeSearch_queryAtteemploymentByEmpNoAndDateStr.action").param("dateStr"));
        // a date range, picked, then queried
        AppRun.find(attendance.getWindow().getDecorView(), "按日期").performClick();
        AppRun.settle();
        attendance.findViewById(R.id.start_date).performClick();
        AppRun.settle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is sent as 05 in startDateStr.
        picker.getDatePicker().updateDate(2024, 4, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The log is cleared because the week query used the same action path. Without clearing,
        // last() could return the week query instead of the range query.
        backend.clear();
        AppRun.find(attendance.getWindow().getDecorView(), "查询").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(attendance).contains("08:20-17:01")));
        BackendStandIn.Request sent = backend.last("queryAtteemploymentByEmpNoAndStartDateStrAndEndDateStr.action");
        assertEquals("2024/05/01", sent.param("startDateStr"));
        // Only the start was picked, so the end defaults to today.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()), sent.param("endDateStr"));
    }

    @Test
    public void attendanceStatisticsAndExceptionDays() throws Exception {
        AppRun.data("attendance-count");
        Activity count = AppRun.openMenu(AppRun.home(), "出勤统计");
        assertEquals(ChuqinActivity.class, count.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(count).contains("迟到")));
        String screen = AppRun.screen(count);
        // this month: work days, overtime G1, exception and leave counts
        assertTrue(screen, screen.contains("[迟到] [2  >]") && screen.contains("[21] [12小时]") && screen.contains("[病假] [1.5天  >]"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Month numbers are not zero-padded. For example, the third month gives year + "/3" and a
        // start of year + "/3/1".
        String month = now.get(java.util.Calendar.YEAR) + "/" + (now.get(java.util.Calendar.MONTH) + 1);
        assertEquals(month + "/1", backend.last("employeeSearch_queryCountInfo.action").param("startDateStr"));
        View late = AppRun.find(count.getWindow().getDecorView(), "迟到");
        // The walk goes up from the label until it reaches the ancestor that carries the click
        // listener.
        while (!late.hasOnClickListeners()) {
            late = (View) late.getParent();
        }
        late.performClick();
        Activity days = AppRun.next(count);
        assertEquals(ChuqinExceptionActivity.class, days.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(days).contains("08:31")));
        screen = AppRun.screen(days);
        assertTrue(screen, screen.contains("[2024-05-07] [开始时间:     08:20:00] [结束时间:     17:01:00] [2024-05-09]"));
        BackendStandIn.Request sent = backend.last("CardExceptApply_queryEmpAtteByRemk.action");
        // The late row asks for exception days with remk LATE, starting from the first of the
        // month.
        assertEquals("LATE", sent.param("remk"));
        assertEquals(month + "/1", sent.param("startDate"));
    }

    @Test
    public void faceSignIn() throws Exception {
        AppRun.data("face-sign");
        // the device: location allowed, GPS on, a front camera
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The screen needs location permission, an enabled GPS provider and a front camera before
        // it can scan.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The camera is registered at id 0 as front-facing with orientation 270.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);

        Activity face = AppRun.openMenu(AppRun.home(), "刷脸打卡");
        assertEquals(FaceSignActivity.class, face.getClass());
        // The sign-area query must be answered before a location fix can be compared with it.
        assertTrue(AppRun.waitFor(() -> backend.last("empManualSign_queryFaceArea.action") != null));
        // the screen looks for a fix each second; none comes in the first seconds
        AppRun.advance(3000);
        // a GPS fix some metres from the sign area opens the scan
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.50120);
        here.setLongitude(112.88235);
        here.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(here);
        // The camera view appears only after a fix inside the sign area is received.
        assertTrue(AppRun.waitFor(() -> face.findViewById(R.id.camera_view) != null));
        // the window system makes the preview's surface; the front camera then hands frames
        CameraView preview = face.findViewById(R.id.camera_view);
        // The callbacks are copied before the loop, so a callback that changes the holder's list
        // while running does not break the iteration.
        for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        // lastOpened returns the camera the screen itself opened, so its preview callback can be
        // driven.
        Camera camera = ShadowDeviceCamera.lastOpened();
        assertNotNull(camera);
        // the first sign-in is refused: its message shows once and the scan starts again
        AppRun.answer("cczj/hr/empManualSign_faceManualSign.action", "{\"error\":true,\"errormessage\":\"不在打卡时段\"}");
        for (int i = 1; i <= 6; i++) {
            // The collected count cycles 1/3, 2/3, 3/3 and then starts again. For example, i = 4
            // gives (3 % 3) + 1 = 1.
            String collected = "已采集人脸 " + ((i - 1) % 3 + 1) + "/3";
            // 640 × 480 × 3 / 2 = 460800 bytes, the size of one 640x480 NV21 preview frame.
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            assertTrue(collected, AppRun.waitFor(() -> AppRun.screen(face).contains(collected)));
            if (i == 3) {
                // Counts the shown dialogs whose window contains the refusal text.
                java.util.function.LongSupplier refusals = () -> ShadowDialog.getShownDialogs().stream()
                        .filter(d -> AppRun.find(d.getWindow().getDecorView(), "不在打卡时段") != null).count();
                assertTrue(AppRun.waitFor(() -> refusals.getAsLong() > 0));
                AppRun.settle();
                // After everything settles, exactly one refusal dialog has been shown.
                assertEquals(1, refusals.getAsLong());
                // The second round is answered with success, and the log is cleared so the checks
                // below see only that round.
                AppRun.answer("cczj/hr/empManualSign_faceManualSign.action", "{}");
                backend.clear();
            }
        }
        // the last face is matched with the first, then the sign-in is sent
        assertTrue(AppRun.waitFor(() -> backend.last("empManualSign_faceManualSign.action") != null));
        BackendStandIn.Request match = backend.last("face/v3/match");
        assertEquals("tok-face", match.param("access_token"));
        // The match request uses the face token. Its body holds two "image" fields, so splitting
        // on that key gives 3 parts.
        assertTrue(match.body, match.body.contains("\"face_type\":\"LIVE\"") && match.body.split("\"image\"").length == 3);
        String sign = backend.last("empManualSign_faceManualSign.action").body;
        // The sign-in body carries the area number, the sign address and sign type 1.
        assertTrue(sign, sign.contains("\"areaNo\":\"JC-B-G1\"") && sign.contains("\"signAddress\":\"B\"") && sign.contains("\"signType\":\"1\""));
        // Success is reported in an alert dialog, not a toast, so its message is polled.
        assertTrue(AppRun.waitFor(() -> "刷臉打卡成功！".contentEquals(
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /**
     * The soft keyboard shows or hides, as the window system makes it: the decor view is laid out
     * twice as tall as the visible frame (shown) or back to the frame's height (hidden), then a
     * global layout is dispatched. The workflow screen looks up a typed approver number when the
     * keyboard goes away.
     */
    /** Whether the row at this list position shows its leave checked. */
    private static boolean checked(ListView rows, int position) {
        // A view is built from the adapter with no recycled view. The state read is therefore the
        // adapter's own, not that of a row on screen.
        return ((CheckBox) rows.getAdapter().getView(position, null, rows).findViewById(R.id.qingjia_check_box)).isChecked();
    }

    private static void keyboard(Activity flow, boolean shown) {
        View decor = flow.getWindow().getDecorView();
        android.graphics.Rect frame = new android.graphics.Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // With a visible frame of 1920 pixels, the decor is laid out 3840 tall when the keyboard
        // is shown and 1920 tall when it is hidden.
        decor.layout(0, 0, decor.getWidth(), frame.height() * (shown ? 2 : 1));
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
