package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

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
        Activity list = openMenu(AppRun.home(), "刷卡异常");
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
        form.findViewById(R.id.apply_submit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("employeeSearch_queryHeadSignDeptMapByUser.action") != null));
        AppRun.settle();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[人资审核]]")));
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        assertEquals("HRM002-FJZJ-NEW", models.param("formNo"));
        assertEquals("501", models.param("userOrderId"));
        assertTrue(models.body, models.body.contains("\"type\":\"U\""));
        menu(flow, R.id.menu_item_queren);
        assertTrue(AppRun.waitFor(() -> backend.last("workFlow_startProcessByFormNo.action") != null));
        assertEquals("KQ2026060001", backend.last("workFlow_startProcessByFormNo.action").param("userOrderNo"));
        assertTrue(AppRun.waitFor(flow::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }

    /** The monthly limit rests on the count the form loads: a third on-duty application this month is refused. */
    @Test
    public void cardExceptionMonthlyLimit() throws Exception {
        AppRun.data("card-except");
        AppRun.answer("cczj/hr/CardExceptApply_queryCardExceptCount.action", "{\"exceptCount\":{\"U\":2,\"V\":0}}");
        Activity list = openMenu(AppRun.home(), "刷卡异常");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("KQ2026050007")));
        Activity form = openRow(list, 1);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[上班异常] [2]")));
        long saves = inserts();
        form.findViewById(R.id.apply_save_btn).performClick();
        AppRun.settle();
        assertEquals("本月上班异常申请次数已超过两次，不能提交！", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, inserts());
    }

    /** Home, then a tap on the menu grid item with this name; returns the screen it opens. */
    private static Activity openMenu(Activity home, String name) throws Exception {
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains("[" + name + "]")));
        AppRun.advance(6500);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the splash's late start of the home screen, dropped
        }
        View item = find(home.getWindow().getDecorView(), name);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppRun.settle();
        Activity screen = AppRun.next(home);
        assertNotNull(name + " opens a screen", screen);
        return screen;
    }

    /** How many card exception applications the stand-in has received so far (it keeps earlier tests' requests). */
    private long inserts() {
        return backend.requests().stream().filter(r -> r.path.endsWith("CardExceptApply_insertCardExcept.action")).count();
    }

    /** A tap on a row of the card exception list; returns the form it opens. */
    private static Activity openRow(Activity list, int position) throws Exception {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.card_exception_h_list)).getRefreshableView();
        rows.performItemClick(rows, position, position);
        return AppRun.next(list);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on an item of the screen's options menu (its action bar is not drawn under Robolectric). */
    private static void menu(Activity screen, int item) {
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(item));
        shadowOf(screen).getOptionsMenu().performIdentifierAction(item, 0);
    }
}
