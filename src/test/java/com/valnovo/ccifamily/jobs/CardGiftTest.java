package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.CardExceptionApplyBActivity;
import com.valnovo.ccifamily.activity.CardExceptionApplyHActivity;
import com.valnovo.ccifamily.activity.CashgiftDetailActivity;
import com.valnovo.ccifamily.activity.CrashGiftApplyActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** Card-swipe exception and cash gift applications, from the launcher through the home menu grid. */
@RunWith(RobolectricTestRunner.class)
public class CardGiftTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @Test
    public void cardExceptionApplyAndSubmit() throws Exception {
        AppRun.data("card-except");
        Activity list = AppRun.openMenu(AppRun.home(), "刷卡异常");
        assertEquals(CardExceptionApplyHActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("KQ2026050007")));
        String screen = AppRun.screen(list);
        assertTrue(screen, screen.contains("[2026年06月03日] [暂无] [未处理] [上班异常]"));
        assertTrue(screen, screen.contains("[F1234567 - 王小明] [2026年05月28日] [KQ2026050007] [确认] [下班异常]"));
        assertEquals("10", backend.last("CardExceptApply_queryCardExcepts.action").param("pageSize"));

        // the unhandled exception opens the application form, with this month's count of on-duty applications
        Activity form = openRow(list, 1);
        assertEquals(CardExceptionApplyBActivity.class, form.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[上班异常] [1]")));
        screen = AppRun.screen(form);
        assertTrue(screen, screen.contains("[F1234567-王小明]")
                && screen.contains("[点击选择日期时间] [实际上班时间:] [08:00~17:00] [2026年06月03日] [上班未刷卡]"));
        assertEquals("2026-06-03T00:00:00", backend.last("CardExceptApply_queryCardExceptCount.action").param("exceptDate"));

        // saving without the actual time is refused
        long saves = inserts();
        form.findViewById(R.id.apply_save_btn).performClick();
        AppRun.settle();
        assertEquals("请选择实际上/下班时间", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, inserts());

        // the actual time, picked on the wheels (this year, 06-03 08:05), is checked against the day's shift
        form.findViewById(R.id.card_exception_actual_work_time).performClick();
        AppRun.settle();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.monthwheel)).setCurrentItem(5);
        ((WheelView) wheels.findViewById(R.id.daywheel)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.hourwheel)).setCurrentItem(8);
        ((WheelView) wheels.findViewById(R.id.minutewheel)).setCurrentItem(5);
        wheels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[2026年6月3日 8时5分]")));
        assertEquals("2026-06-03", backend.last("LeaveApply_queryEmpClsInfo.action").param("eclsDate"));

        form.findViewById(R.id.apply_save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[KQ2026060001]")));
        BackendStandIn.Request insert = backend.last("CardExceptApply_insertCardExcept.action");
        assertEquals("D100", insert.param("deptNo"));
        assertEquals("F1234567", insert.param("empNo"));
        assertTrue(insert.body, insert.body.startsWith("{\"cardExcept\":")
                && insert.body.contains("\"actualComeTime\":\"2026-06-03T08:05:00\"")
                && insert.body.contains("\"exceptionTypeNo\":\"U\"") && insert.body.contains("\"exceptionReason\":\"上班未刷卡\""));
        assertTrue(AppRun.screen(form).contains("[开立]"));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // submit: the saved form goes to the approval workflow, which starts with the approvers shown
        Activity flow = submitToWorkflow(form, R.id.apply_submit_btn, "HRM002-FJZJ-NEW", "501", "KQ2026060001");
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        assertTrue(models.body, models.body.contains("\"type\":\"U\""));
        assertTrue(AppRun.waitFor(flow::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }

    /** The monthly limit rests on the count the form loads: a third on-duty application this month is refused. */
    @Test
    public void cardExceptionMonthlyLimit() throws Exception {
        AppRun.data("card-except");
        AppRun.answer("cczj/hr/CardExceptApply_queryCardExceptCount.action", "{\"exceptCount\":{\"U\":2,\"V\":0}}");
        Activity list = AppRun.openMenu(AppRun.home(), "刷卡异常");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("KQ2026050007")));
        Activity form = openRow(list, 1);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[上班异常] [2]")));
        long saves = inserts();
        form.findViewById(R.id.apply_save_btn).performClick();
        AppRun.settle();
        assertEquals("本月上班异常申请次数已超过两次，不能提交！", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, inserts());
    }

    /** J9 cash gift for a birth: saving without the birth date is refused; then saved and submitted into the workflow. */
    @Test
    public void birthCashGiftSaveAndSubmit() throws Exception {
        AppRun.data("cash-gift");
        Activity form = birthForm();

        // no birth date yet: the save is refused
        form.findViewById(R.id.saveBtn).performClick();
        AppRun.settle();
        assertNotNull(AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择生育日期"));
        assertNull(backend.last("cashgiftApply_insertCashgiftApply.action"));
        ShadowDialog.getLatestDialog().dismiss();

        dateAndSave(form);
        BackendStandIn.Request insert = backend.last("cashgiftApply_insertCashgiftApply.action");
        assertEquals("D100", insert.param("deptNo"));
        assertTrue(insert.body, insert.body.startsWith("{\"cashgiftB\":") && insert.body.contains("\"cashType\":\"2\"")
                && insert.body.contains("\"childrenName\":\"王小宝\"") && insert.body.contains("\"childrenBirthno\":\"SY654321\"")
                && insert.body.contains("\"childrenBirthDate\":\"2026-11-20T00:00:00\"") && insert.body.contains("\"spouseName\":\"李小红\"")
                && insert.body.contains("\"appendix\":\"G900\""));

        // submit: the saved application goes to the approval workflow
        submitToWorkflow(form, R.id.submitBtn, "HRM038-FJZJ-NEW", "630", "LJ2026120001");
    }

    /** Leaving the cash gift list before its records come: the reply, when it comes, finds the screen gone and is dropped. */
    @Test
    public void cashGiftListLeftBeforeItsReply() throws Exception {
        AppRun.data("cash-gift");
        Activity home = AppRun.home();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains("[礼金申请]")));
        // a slow network: the requests go out only after the user has left the list
        List<Runnable> slow = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(slow::add);
        Activity list = AppRun.openMenu(home, "礼金申请");
        list.onBackPressed();
        assertNull(AppRun.next(list));
        slow.forEach(Runnable::run);
        AppRun.settle();
        assertNotNull(backend.last("cashgiftApply_queryCashgiftApply.action"));
    }

    /** An employee with no birth date and no group join date on record fills in, dates and saves a birth gift. */
    @Test
    public void birthCashGiftWithoutBirthOrGroupDate() throws Exception {
        AppRun.data("cash-gift");
        AppRun.answer("cczj/hr/personalApply_queryPersonalInfo.action", "{\"emp\":{\"empNo\":\"F1234567\",\"empName\":\"王小明\","
                + "\"empSex\":\"1\",\"deptNo\":\"D100\",\"mobilePhone\":\"13800138000\",\"infoLongevity\":\"员级\",\"idLongevity\":\"L1\"}}");
        Activity form = birthForm();
        dateAndSave(form);
        String body = backend.last("cashgiftApply_insertCashgiftApply.action").body;
        assertTrue(body, body.contains("\"childrenBirthDate\":\"2026-11-20T00:00:00\"") && body.contains("\"applyAge\":0.0") && !body.contains("applyJobAge"));
    }

    /** The marriage gift with a spouse who works here: her employee number looks up her name and ID card number. */
    @Test
    public void marriageCashGiftLooksUpTheSpouse() throws Exception {
        AppRun.data("cash-gift");
        AppRun.answer("cczj/hr_nau/queryPersonalInfo.action",
                "{\"emp\":{\"empName\":\"李小红\",\"idNumber\":\"330102199203040021\",\"partnerEmpNo\":\"F1234567\"}}");
        Activity list = AppRun.openMenu(AppRun.home(), "礼金申请");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[LJ2026050003]")));
        AppRun.menu(list, R.id.menu_item_new_qingjia);
        Activity form = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("此项将由系统自动生成")));
        form.findViewById(R.id.cashgiftTypeText).performClick();
        AppRun.settle();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[结婚]")));
        form.findViewById(R.id.iscompanyclient).performClick();
        AppRun.settle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // a number typed in lower case after a stray space is trimmed and upper-cased
        ((EditText) form.findViewById(R.id.partnerEmpNoText)).setText(" f7654321");
        assertEquals("F7654321", ((EditText) form.findViewById(R.id.partnerEmpNoText)).getText().toString());
        ((EditText) form.findViewById(R.id.partnerEmpNoText)).setText("F7654321");
        assertTrue(AppRun.waitFor(() -> "李小红".equals(((EditText) form.findViewById(R.id.partnerNameText)).getText().toString())));
        assertEquals("330102199203040021", ((EditText) form.findViewById(R.id.partnerIdCardNoText)).getText().toString());
        BackendStandIn.Request spouse = backend.last("hr_nau/queryPersonalInfo.action");
        assertEquals("F7654321", spouse.param("empNo"));
        assertEquals("1", spouse.param("sex"));
    }

    /** How many card exception applications the stand-in has received so far (it keeps earlier tests' requests). */
    private long inserts() {
        return backend.requests().stream().filter(r -> r.path.endsWith("CardExceptApply_insertCardExcept.action")).count();
    }

    /** A tap on a row of the card exception list; returns the form it opens. */
    /**
     * Submit: the form goes to the approval workflow, which shows the approvers (人资审核) of the
     * form's model; confirmed, the process starts for the order. The workflow screen is returned.
     */
    private Activity submitToWorkflow(Activity form, int submit, String formNo, String orderId, String orderNo) throws Exception {
        form.findViewById(submit).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("employeeSearch_queryHeadSignDeptMapByUser.action") != null));
        AppRun.settle();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[人资审核]]")));
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        assertEquals(formNo, models.param("formNo"));
        assertEquals(orderId, models.param("userOrderId"));
        AppRun.menu(flow, R.id.menu_item_queren);
        assertTrue(AppRun.waitFor(() -> backend.last("workFlow_startProcessByFormNo.action") != null));
        assertEquals(orderNo, backend.last("workFlow_startProcessByFormNo.action").param("userOrderNo"));
        return flow;
    }

    /** The cash gift list, a new form, the type 生育 with its amount, the child, the spouse and the birth certificate from the gallery. */
    private Activity birthForm() throws Exception {
        Activity list = AppRun.openMenu(AppRun.home(), "礼金申请");
        assertEquals(CrashGiftApplyActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[LJ2026050003] [开立] [勾选] [生育礼金]")));
        AppRun.menu(list, R.id.menu_item_new_qingjia);
        Activity form = AppRun.next(list);
        assertEquals(CashgiftDetailActivity.class, form.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("此项将由系统自动生成")));
        // the type 生育 from the drop-down, with its amount
        form.findViewById(R.id.cashgiftTypeText).performClick();
        AppRun.settle();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[800] [生育]")));
        assertEquals("2", backend.last("cashgiftApply_queryCashByLongevity.action").param("cashType"));
        ((EditText) form.findViewById(R.id.childNameText)).setText("王小宝");
        ((EditText) form.findViewById(R.id.bearCardNoText)).setText("SY654321");
        ((EditText) form.findViewById(R.id.partnerNameText)).setText("李小红");
        ((EditText) form.findViewById(R.id.partnerIdCardNoText)).setText("330102199203040021");
        // the birth certificate, picked from the gallery as the picker hands it back
        RecyclerView tiles = form.findViewById(R.id.upload_image);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "birth.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AppRun.photo(form, R.id.pop_tuku, photo);
        assertTrue(AppRun.waitFor(() -> form.findViewById(R.id.saveBtn).isEnabled()));
        assertEquals("cashgift", backend.last("uploadFiles.action").param("dir"));
        return form;
    }

    /** The birth date picked, then saved: the form shows its new number. */
    private static void dateAndSave(Activity form) throws Exception {
        form.findViewById(R.id.childDateateOfBirthText).performClick();
        AppRun.settle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getDatePicker().updateDate(2026, 10, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        form.findViewById(R.id.saveBtn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[LJ2026120001]")));
    }

    private static Activity openRow(Activity list, int position) throws Exception {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.card_exception_h_list)).getRefreshableView();
        rows.performItemClick(rows, position, position);
        return AppRun.next(list);
    }
}
