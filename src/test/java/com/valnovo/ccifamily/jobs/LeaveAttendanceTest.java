package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.LeaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

/** Leave and attendance jobs, each from the launcher through the home menu grid. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAttendanceTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** Home, then a tap on the menu grid item with this name; returns the screen it opens. */
    private static Activity openMenu(Activity home, String name) throws Exception {
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains("[" + name + "]")));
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

    @Test
    public void leaveBalancesAndRecords() throws Exception {
        AppRun.data("leave-view");
        Activity leave = openMenu(AppRun.home(), "请假记录");
        assertEquals(LeaveActivity.class, leave.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(leave).contains("看牙医")));
        String screen = AppRun.screen(leave);
        // balances (annual 10 / 7.5, past years' none), then this year's two records
        assertTrue(screen, screen.contains("[10] [7.5] [30] [28] [3] [3] [无] [无]"));
        assertTrue(screen, screen.contains("[回家探亲] [年休假  -  2天]"));
        assertTrue(screen, screen.contains("[看牙医] [病假  -  0.5天]"));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)),
                backend.last("employeeSearch_queryLavDetailBetweenStartAndEndDate.action").param("year"));
        assertEquals("tok-F1234567", backend.last("employeeSearch_queryEmployeeHoliday.action").token);
    }

    @Test
    public void myLeaveApplications() throws Exception {
        AppRun.data("leave-apply");
        Activity list = openMenu(AppRun.home(), "请假申请");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("QJ2024030003")));
        String screen = AppRun.screen(list);
        assertTrue(screen, screen.contains("[QJ2024030001] [事假] [开立]"));
        assertTrue(screen, screen.contains("[QJ2024030002] [病假] [驳回]"));
        assertTrue(screen, screen.contains("[QJ2024030003] [年休假] [结案] [2024-03-04 08:00] [2024-03-05 17:00] [请假勾选] [无更多数据]"));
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
        assertTrue(screen, screen.contains("[QJ2024030002]") && !screen.contains("[QJ2024030003]"));
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.qingjia_check_box)).performClick();
        find(list.getWindow().getDecorView(), "删除").performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_deleteLeave.action") != null));
        assertEquals("301", backend.last("LeaveApply_deleteLeave.action").param("leaveApplyHId"));
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("deleteLeave.action")).count());
        screen = AppRun.screen(list);
        assertTrue(screen, !screen.contains("QJ2024030001") && screen.contains("QJ2024030002"));
    }
}
