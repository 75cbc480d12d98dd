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
