package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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
        ShadowLog.stream = System.out;
        AppRun.data("card-except");
        Activity list = openMenu(AppRun.home(), "刷卡异常");
        assertEquals(CardExceptionApplyHActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("KQ2026050007")));
        String screen = AppRun.screen(list);
        System.out.println(screen);
        assertEquals("10", backend.last("CardExceptApply_queryCardExcepts.action").param("pageSize"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.card_exception_h_list)).getRefreshableView();
        rows.performItemClick(rows, 1, 1);
        Activity form = AppRun.next(list);
        assertEquals(CardExceptionApplyBActivity.class, form.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("每月上班异常限两次")));
        AppRun.advance(500);
        screen = AppRun.screen(form);
        System.out.println(screen);

        // the actual time, picked on the wheels: 08:05 on the exception day
        form.findViewById(R.id.card_exception_actual_work_time).performClick();
        AppRun.settle();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.monthwheel)).setCurrentItem(5);
        ((WheelView) wheels.findViewById(R.id.daywheel)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.hourwheel)).setCurrentItem(8);
        ((WheelView) wheels.findViewById(R.id.minutewheel)).setCurrentItem(5);
        wheels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryEmpClsInfo.action") != null));
        AppRun.settle();
        System.out.println(AppRun.screen(form));

        form.findViewById(R.id.apply_save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("CardExceptApply_insertCardExcept.action") != null));
        BackendStandIn.Request insert = backend.last("CardExceptApply_insertCardExcept.action");
        System.out.println(insert.body + " " + insert.param("deptNo"));
        AppRun.waitFor(() -> AppRun.screen(form).contains("KQ2026060001"));
        System.out.println(AppRun.screen(form) + " toast " + ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.apply_submit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("employeeSearch_queryHeadSignDeptMapByUser.action") != null));
        AppRun.settle();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[经理审核]]")));
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        System.out.println(models.query + " " + models.body);
    }

    @Test
    public void cashGiftApplyAndSubmit() throws Exception {
        ShadowLog.stream = System.out;
        AppRun.data("cash-gift");
        Activity list = openMenu(AppRun.home(), "礼金申请");
        assertEquals(CrashGiftApplyActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("LJ2026050003")));
        System.out.println(AppRun.screen(list));

        menu(list, R.id.menu_item_new_qingjia);
        Activity form = AppRun.next(list);
        assertEquals(CashgiftDetailActivity.class, form.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("此项将由系统自动生成")));
        System.out.println(AppRun.screen(form));

        // type 结婚 from the drop-down
        form.findViewById(R.id.cashgiftTypeText).performClick();
        AppRun.settle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listView);
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[800]")));
        ((android.widget.EditText) form.findViewById(R.id.partnerNameText)).setText("李小红");
        ((android.widget.EditText) form.findViewById(R.id.partnerIdCardNoText)).setText("330102199203040021");
        form.findViewById(R.id.marryDateText).performClick();
        AppRun.settle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getDatePicker().updateDate(2026, 10, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // the marriage certificate, as the photo picker hands it back
        java.io.File photo = java.io.File.createTempFile("cert", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        android.content.Intent picked = new android.content.Intent();
        picked.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath())));
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager().getFragments().get(0);
        fragment.onActivityResult(233, Activity.RESULT_OK, picked);
        assertTrue(AppRun.waitFor(() -> backend.last("queryAffix.action") != null));
        AppRun.settle();
        System.out.println(AppRun.screen(form) + " save enabled " + form.findViewById(R.id.saveBtn).isEnabled());

        form.findViewById(R.id.saveBtn).performClick();
        AppRun.waitFor(() -> backend.last("cashgiftApply_insertCashgiftApply.action") != null);
        AppRun.settle();
        System.out.println(AppRun.screen(form) + " toast " + ShadowToast.getTextOfLatestToast());
        BackendStandIn.Request insert = backend.last("cashgiftApply_insertCashgiftApply.action");
        System.out.println(insert.query + " " + insert.body);

        form.findViewById(R.id.submitBtn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("employeeSearch_queryHeadSignDeptMapByUser.action") != null));
        AppRun.settle();
        Activity flow = AppRun.next(form);
        assertEquals(FragmentWorkflowActivity.class, flow.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[经理审核]]")));
        BackendStandIn.Request models = backend.last("workFlow_queryFormModel.action");
        System.out.println(models.query + " " + models.body);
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

    /** A tap on the button with this text in a dialog. */
    private static void click(Dialog dialog, String text) throws Exception {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        AppRun.settle();
    }

    /** A tap on an item of the screen's options menu (its action bar is not drawn under Robolectric). */
    private static void menu(Activity screen, int item) {
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(item));
        shadowOf(screen).getOptionsMenu().performIdentifierAction(item, 0);
    }
}
