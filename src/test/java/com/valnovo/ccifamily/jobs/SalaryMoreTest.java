/*
 * Drives the app from its launcher under Robolectric to check the salary pages and the
 * neighbouring home items: salary detail, the trend report, signing a salary slip, complaints, the
 * e-salary terms, pickup records, manual sign-in by QR code and the degree check. Each test opens
 * the home screen through AppRun, clears the gesture gate where one is asked for, then asserts
 * both on what the screen shows and on the requests the backend recorded. Setup loads the
 * "salary-more" answer set and notes how many requests already exist. The last helper then sees
 * only the current test's traffic. Some tests swap in a single answer with AppRun.answer before
 * the page that fetches it is opened.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryDetailActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryReportsActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryReportsFormActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySignNameActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySpecificationActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySureActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valnovo.ccifamily.view.LinePathView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import backend.BackendStandIn;

/** More salary jobs and the jobs beside them (sign-in, degree, contributions, complaints, social security), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SalaryMoreTest {
    /**
     * Shared backend from AppRun; its request list keeps growing across tests, which is why before
     * is needed.
     */
    private BackendStandIn backend;
    /** How many requests the stand-in had recorded before this test (it keeps those of earlier tests). */
    private int before;

    @Before
    public void setUp() throws Exception {
        // The answer set is loaded before the count is taken, so any request made while loading
        // still falls below before and is ignored by last.
        backend = AppRun.backend();
        AppRun.data("salary-more");
        before = backend.requests().size();
    }

    /** The last request of this test whose path ends with the given path, or null. */
    private BackendStandIn.Request last(String path) {
        // Scans newest to oldest and stops at before. For example, with 10 earlier requests and 3
        // from this test, it checks indices 12, 11 and 10 only.
        List<BackendStandIn.Request> all = backend.requests();
        for (int i = all.size() - 1; i >= before; i--) {
            // A suffix match lets callers leave out the leading "cczj/" that the answer paths
            // carry, so "au/x.action" finds "cczj/au/x.action".
            if (all.get(i).path.endsWith(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void salaryItemDrillDown() throws Exception {
        // Opens the salary page for the newest month (the one showing 5321.50) and then drills
        // into two of its items.
        Activity salary = salary(AppRun.home());
        salary.findViewById(R.id.gaodiwenbtn).performClick();
        Activity detail = AppRun.opened(SalaryDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[高温津贴五月]")));
        BackendStandIn.Request sent = last("au/employeeSearch_queryWagesPlus.action");
        // The JSON body is checked by substring, so key order does not matter but exact quoting
        // and spacing do; handPwd carries the same digits as the points drawn by gesture.
        assertTrue(sent.body, sent.body.contains("\"month\":\"202405\"") && sent.body.contains("\"condition\":\"N072\"")
                && sent.body.contains("\"handPwd\":\"12369\""));
        // screen joins text views in bracketed form, so this pins both the values and the order in
        // which the detail rows appear.
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("[200元] [120元] [备注:车间A] [高温津贴五月] [80元] [低温津贴]"));
        assertEquals("高低温津贴", detail.getTitle().toString());

        salary.findViewById(R.id.sick_time).performClick();
        Activity leaves = AppRun.opened(SalaryDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(leaves).contains("[2024年05月07日]")));
        // startsWith also pins the activity name prefix and the first three cells, so any
        // reordering of the leave rows fails here.
        assertTrue(AppRun.screen(leaves), AppRun.screen(leaves).startsWith("SalaryDetailActivity: [9.5小时] [2024年05月06日] [8小时]"));
        assertEquals("病假明细", leaves.getTitle().toString());
        sent = last("hr/wageInfo_queryLeaves.action");
        assertEquals("2024", sent.param("year"));
        assertEquals("5", sent.param("month"));
        // The year and month sent are 2024 and 5, matching the month the salary page opened on.
        assertEquals("X", sent.param("typeNo"));
    }

    @Test
    public void salaryTrendReport() throws Exception {
        // Begin defaults to three months back and end to one month back. A run in June 2024
        // expects [202403] and [202405] on screen.
        gesture(AppRun.home(), "薪资报表");
        Activity pick = AppRun.opened(SalaryReportsActivity.class);
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.MONTH, -3);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, -1);
        String shown = AppRun.screen(pick);
        assertTrue(shown, shown.contains(String.format("[%1$tY%1$tm]", begin)) && shown.contains(String.format("[%1$tY%1$tm]", end)));
        pick.findViewById(R.id.salary_query).performClick();
        Activity report = AppRun.opened(SalaryReportsFormActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(report).contains("[平均实发薪资: 5210.33元]")));
        BackendStandIn.Request sent = last("hr/wageInfo_querySalaryReport.action");
        assertEquals(String.valueOf(begin.get(Calendar.YEAR)), sent.param("startYear"));
        // Calendar.MONTH is zero-based, so one is added to compare with the month number the app
        // sends.
        assertEquals(String.valueOf(begin.get(Calendar.MONTH) + 1), sent.param("startMonth"));
        assertEquals(String.valueOf(end.get(Calendar.YEAR)), sent.param("endYear"));
        assertEquals(String.valueOf(end.get(Calendar.MONTH) + 1), sent.param("endMonth"));
        assertEquals("12369", sent.param("handPwd"));
        // A span from three months back to one month back, both ends included, is three months,
        // hence three x values on the chart.
        assertEquals(3, ((LineChart) report.findViewById(R.id.salary_chart)).getData().getXValCount());

        // the first month may also be moved later, up to the last one
        Calendar later = Calendar.getInstance();
        // Two months back lies between the default begin and end, so the picker must accept it as
        // the new first month.
        later.add(Calendar.MONTH, -2);
        pick.findViewById(R.id.salary_begin_date).performClick();
        // Day 1 is passed, but only the year and month are checked in the label afterwards.
        AppRun.date(later.get(Calendar.YEAR), later.get(Calendar.MONTH) + 1, 1);
        assertEquals(String.format("%1$tY%1$tm", later), ((TextView) pick.findViewById(R.id.salary_begin_date)).getText().toString());
    }

    @Test
    public void signTheSalarySlip() throws Exception {
        // Set before home opens so the first detail fetch already reports the slip as unsigned and
        // the page goes straight to the signing pad.
        AppRun.answer("cczj/au/employeeSearch_querySalaryDetail.action", unsigned());
        // The external storage state is set to mounted before the signature is saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = AppRun.home();
        gesture(home, "薪资查询");
        Activity pad = AppRun.opened(SalarySignNameActivity.class);
        AppRun.settle();
        // Tapping the button before any stroke is drawn must only raise the "no signature" toast
        // and send nothing.
        AppRun.tap(pad.getWindow().getDecorView(), "确认签收");
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());

        // Switched to the signed answer now, so the reload that follows a successful signature
        // shows 已签收.
        AppRun.answer("cczj/au/employeeSearch_querySalaryDetail.action", unsigned().replace("\"signStatus\":\"0\"", "\"signStatus\":\"1\""));
        signAndSave(pad);
        assertTrue(AppRun.waitFor(() -> last("au/signAutographSalary.action") != null));
        BackendStandIn.Request sent = last("au/signAutographSalary.action");
        assertEquals("2024", sent.param("year"));
        assertEquals("5", sent.param("month"));
        assertEquals("202405", sent.param("salaryId"));
        assertEquals("12369", sent.param("handPwd"));
        assertTrue(sent.contentType.startsWith("multipart/form-data"));
        // (?s) lets .* run across the line breaks of the multipart body; the image file name must
        // be exactly 14 digits followed by .jpg.
        assertTrue(sent.body, sent.body.matches("(?s).*name=\"fileInfo\"; filename=\"\\d{14}\\.jpg\".*"));
        Activity signed = AppRun.opened(SalaryActivity.class);
        // Signing opens the salary page and closes the pad, so going back does not land on the pad
        // again.
        assertTrue(pad.isFinishing());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(signed).contains("[已签收]")));
    }

    /** An earlier month that is still unsigned, signed with the button on the salary page. */
    @Test
    public void signAnEarlierMonthFromTheSalaryPage() throws Exception {
        // Storage is mounted here too, before the pad saves the signature.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity salary = salary(AppRun.home());
        // The answer is replaced after the page has loaded May, so only the fetch triggered by
        // preMonthBtn returns the April slip (5209.50, id 202404).
        AppRun.answer("cczj/au/employeeSearch_querySalaryDetail.action", unsigned().replace("\"month\":\"5\"", "\"month\":\"4\"")
                .replace("202405", "202404").replace("5321.50", "5209.50"));
        salary.findViewById(R.id.preMonthBtn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[5209.50]")));
        // The detail request for the previous month must carry month 4, so the signing below
        // belongs to April.
        assertEquals("4", last("au/employeeSearch_querySalaryDetail.action").param("month"));
        salary.findViewById(R.id.qianshouBtn).performClick();
        Activity pad = AppRun.opened(SalarySignNameActivity.class);
        AppRun.settle();
        signAndSave(pad);
        assertTrue(AppRun.waitFor(() -> last("au/signAutographSalary.action") != null));
        BackendStandIn.Request sent = last("au/signAutographSalary.action");
        assertEquals("2024", sent.param("year"));
        assertEquals("4", sent.param("month"));
        assertEquals("202404", sent.param("salaryId"));
    }

    /** Writes a stroke on the signing pad and taps the button that saves and sends it. */
    private static void signAndSave(Activity pad) {
        // The pad must already be laid out, which is why callers settle first; a zero size would
        // make the stroke meaningless.
        LinePathView view = pad.findViewById(R.id.view);
        assertTrue("the pad has a size", view.getWidth() > 0 && view.getHeight() > 0);
        // All three events share one time value, giving a down, move and up that form a single
        // stroke between (20,20) and (90,30).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 30, 0));
        AppRun.tap(pad.getWindow().getDecorView(), "确认签收");
    }

    private static String unsigned() throws Exception {
        // The path is relative to the working directory of the test run, so tests must run from
        // the module root; the replace turns a signed slip into an unsigned one and leaves the
        // text unchanged if it is already "0".
        return new String(Files.readAllBytes(Paths.get("src/test/resources/backend/salary-more/cczj/au/employeeSearch_querySalaryDetail.action.json")), "UTF-8")
                .replace("\"signStatus\":\"1\"", "\"signStatus\":\"0\"");
    }

    @Test
    public void salaryComplaint() throws Exception {
        Activity salary = salary(AppRun.home());
        // The complaint list for the opened month comes with the page, including its reply text.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[薪资计算-加班费少算一天]")));
        assertTrue(AppRun.screen(salary).contains("[已核实，下月补发]"));
        salary.findViewById(R.id.feedback_edit).performClick();
        assertEquals(View.VISIBLE, salary.findViewById(R.id.feedback_edit_layout).getVisibility());
        // The complaint form is stamped with the month on screen, shown as year and two-digit
        // month.
        assertEquals("2024年05", ((TextView) salary.findViewById(R.id.salary_feedback_date)).getText().toString());
        salary.findViewById(R.id.feedback_commit).performClick();
        AppRun.settle();
        // Committing with an empty text must not reach the backend; settle first so a delayed
        // request would already be recorded.
        assertNull("an empty complaint is not sent", last("party/partyComplaintRec_saveComplaint.action"));

        ((TextView) salary.findViewById(R.id.salary_feedback_txt)).setText("五月夜班津贴未发");
        Spinner types = salary.findViewById(R.id.salary_feedback_type);
        // The type spinner has exactly two entries; entry 1 is the one the body must send as
        // targetScope.
        assertEquals(2, types.getAdapter().getCount());
        types.setSelection(1);
        AppRun.settle();
        salary.findViewById(R.id.feedback_commit).performClick();
        assertTrue(AppRun.waitFor(() -> last("party/partyComplaintRec_saveComplaint.action") != null));
        String body = last("party/partyComplaintRec_saveComplaint.action").body;
        assertTrue(body, body.contains("\"targetScope\":\"扣款疑问\"") && body.contains("\"target\":\"202405\"")
                && body.contains("\"complainContent\":\"五月夜班津贴未发\"") && body.contains("\"deptNo\":\"D100\""));
        // The save toast and the hidden form together show that the request succeeded and the form
        // was reset.
        assertTrue(AppRun.waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, salary.findViewById(R.id.feedback_edit_layout).getVisibility());

        // the month before shows its own complaints
        salary.findViewById(R.id.preMonthBtn).performClick();
        // Stepping back a month refetches complaints with month 4.
        assertTrue(AppRun.waitFor(() -> "4".equals(last("hr/wageInfo_queryComplaintsByMonth.action").param("month"))));
    }

    @Test
    public void acceptESalaryTermsBeforeTheFirstSalary() throws Exception {
        // The default token answer is read from the stubs directory and changed so that the terms
        // were not yet agreed, which routes 薪资查询 to the terms page first.
        AppRun.answer("cczj/au/validToken.action", new String(Files.readAllBytes(Paths.get("stubs/backend/data/cczj/au/validToken.action.json")), "UTF-8")
                .replace("\"isAgreeEsalary\":\"Y\"", "\"isAgreeEsalary\":\"N\""));
        AppRun.answer("cczj/au/affirmESalary.action", "{\"success\":true}");
        Activity home = AppRun.home();
        gesture(home, "薪资查询");
        Activity terms = AppRun.opened(SalarySpecificationActivity.class);
        // The terms page loads an HTML file under the backend origin, so the URL follows whatever
        // host AppRun serves on.
        assertEquals(AppRun.backend.origin() + "/cczj/salary/explain/A01.html",
                shadowOf((WebView) terms.findViewById(R.id.specification_html)).getLastLoadedUrl());
        terms.findViewById(R.id.specification_agree).performClick();
        assertTrue(AppRun.waitFor(terms::isFinishing));
        assertEquals("Y", last("au/affirmESalary.action").param("isAgree"));
        // The request must carry the session token of the logged-in user.
        assertEquals("tok-F1234567", last("au/affirmESalary.action").token);
        // Agreeing is also stored locally, so the next visit skips the terms.
        assertTrue(AppUtil.isAgreeEsalary(terms));
        // Robolectric does not deliver activity results on its own, so the terms result is handed
        // back to home by hand, after which the gesture gate opens.
        shadowOf(home).receiveResult(terms.getIntent(), shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        Activity gesture = AppRun.opened(GesturePointPasswordActivity.class);
        AppRun.settle();
        AppRun.draw(gesture, 1, 2, 3, 6, 9);
        AppRun.returnResult(home, gesture);
        Activity salary = AppRun.opened(SalaryActivity.class);
        // After the terms and gesture the normal salary page opens on the newest month.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[5321.50]")));
    }

    @Test
    public void salaryPickupRecords() throws Exception {
        Activity salary = salary(AppRun.home());
        // The pickup records are reached through the options menu of the salary page, not from
        // home.
        assertTrue(shadowOf(salary).clickMenuItem(R.id.menu_item_salarysure));
        Activity records = AppRun.opened(SalarySureActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(records).contains("[2024年4月]")));
        String shown = AppRun.screen(records);
        // A taken month shows its pickup time and an open month shows 未领取.
        assertTrue(shown, shown.contains("[2024年5月] [已领取] [2024-06-05 09:12:30]") && shown.contains("[未领取]"));
        assertEquals("tok-F1234567", last("au/employeeSearch_queryGetinSignRec.action").token);
    }

    @Test
    public void manualSignByQrCodeAfterAWarning() throws Exception {
        Activity home = AppRun.home();
        AppRun.tap(home, "手工签卡");
        assertTrue(AppRun.waitFor(() -> last("hr/empManualSign_queryEmpManualSignAbn.action") != null));
        // The exception count is fetched with the session token before any warning is shown.
        assertEquals("tok-F1234567", last("hr/empManualSign_queryEmpManualSignAbn.action").token);
        // the warning, not the loading mask that may show before it
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "       您本月已有一次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，您还有一次机会，是否继续？") != null));
        // Read after the wait, so this is the warning dialog and not an earlier loading mask.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.tap(dialog, "是");
        CaptureActivity scanner = AppRun.opened(CaptureActivity.class);
        // The decode callback is called directly with a QR result; no camera frame is involved.
        scanner.handleDecode(new Result("A-0012", null, null, BarcodeFormat.QR_CODE));
        assertTrue(AppRun.waitFor(() -> last("hr/empManualSign_isRightQRCode.action") != null));
        assertEquals("A-0012", last("hr/empManualSign_isRightQRCode.action").param("qrCode"));
        Activity page = AppRun.opened(WebPageActivity.class);
        // An accepted code opens the check-in page with the scanned code as its query string.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/main/workAttendance/manualSign/CheckInOut.jsp?qrCode=A-0012"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void manualSignIsRefusedAfterTwoExceptions() throws Exception {
        // An exception count of 2 makes the app refuse instead of offering one more chance.
        AppRun.answer("cczj/hr/empManualSign_queryEmpManualSignAbn.action", "{\"exceptCount\":2}");
        Activity home = AppRun.home();
        AppRun.tap(home, "手工签卡");
        // the warning, not the loading mask that may show before it
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "       您本月已经有二次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，已经不能再进行手工签卡！") != null));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.tap(dialog, "确定");
        AppRun.settle();
        // Drains every activity start recorded so far; none may be the scanner, and an empty queue
        // passes.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(CaptureActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void degreeCheckOpensTheDegreePage() throws Exception {
        Activity home = AppRun.home();
        AppRun.tap(home, "学历交验");
        // The degree page opens only after the status request has been made.
        assertTrue(AppRun.waitFor(() -> last("hr/degree_queryVerifyStatusByEmpNo.action") != null));
        Activity page = AppRun.opened(WebPageActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/main/personalInfo/degree/degreeDetail.jsp"));
    }

    /** The salary page as a person opens it: the home item, the gesture, the page of the newest month. */
    private Activity salary(Activity home) throws Exception {
        // Shared entry path for tests that start on the salary page; it returns only once the
        // newest month's amount is shown.
        gesture(home, "薪资查询");
        Activity salary = AppRun.opened(SalaryActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[5321.50]")));
        return salary;
    }

    /** Taps the home item and draws the gesture that its gate asks for. */
    private static void gesture(Activity home, String item) throws Exception {
        // Draws the points 1, 2, 3, 6, 9 and passes the gate's result back to home, as Robolectric
        // does not return it by itself.
        AppRun.tap(home, item);
        Activity gesture = AppRun.opened(GesturePointPasswordActivity.class);
        AppRun.settle();
        AppRun.draw(gesture, 1, 2, 3, 6, 9);
        AppRun.returnResult(home, gesture);
    }
}
