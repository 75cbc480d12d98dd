/*
 * Robolectric tests for more launcher services: leave-form attachments, Taiwan-cadre attendance
 * tabs, the canteen's dishes, likes, areas and search, and the complaint lists and forms. Each
 * test opens its screen through AppRun, polls until asynchronous loads show, then checks the
 * visible text and the requests recorded by the backend taken in setUp. Dialogs, popups and
 * started activities are reached through Robolectric shadows and AppRun.next. The helpers at the
 * end find the shown fragment's view, lay out attachment tiles so a position can be tapped, read
 * tile names from the adapter, and pick dates.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.AffairsAndResActivity;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.SearchResActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyExampleListActivity;
import com.valnovo.ccifamily.main.tai_attendance.AttendanceTaiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendStandIn;

/** Attachments on a form, Taiwan-cadre attendance, the canteen and the union communities, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MoreServicesTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Assigned before every test; every request assertion reads from it.
        backend = AppRun.backend();
    }

    /** Leave application form: the add tile → gallery → a picked file is uploaded and shown; a tile's delete removes it. */
    @Test
    public void leaveFormAttachmentsUploadAndDelete() throws Exception {
        AppRun.data("upload");
        Activity list = AppRun.openMenu(AppRun.home(), "请假申请");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("QJ2024030001")));
        // a new application: the list's "new" item, then the reminder's confirm
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Activity form = AppRun.next(list);
        assertEquals(ApplyLeaveDetailActivity.class, form.getClass());
        // The form asks for the employee name when it opens; settle after that lets the rest of
        // its setup run before the tiles are used.
        assertTrue(AppRun.waitFor(() -> backend.last("LeaveApply_queryEmpName.action") != null));
        AppRun.settle();

        RecyclerView tiles = form.findViewById(R.id.upload_image);
        // Tile 0 is the add tile, as names() shows.
        tile(tiles, 0).findViewById(R.id.filePhoto).performClick();
        // The picker is a popup window, found through the application shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the picker popup shows", picker);

        // the picker answers with the path of a file the user picked
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sick-note.jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));
        // pop_tuku is the gallery entry; the photo call hands the file back as the picker would.
        AppRun.photo(form, R.id.pop_tuku, photo);

        assertTrue(AppRun.waitFor(() -> backend.last("au_file/uploadFiles.action") != null));
        BackendStandIn.Request upload = backend.last("au_file/uploadFiles.action");
        // Upload parameters: the applyleave directory, no image flag, no store flag, grouped
        // upload, and the user's token.
        assertEquals("applyleave", upload.param("dir"));
        assertEquals("N", upload.param("isHaveMSImg"));
        assertEquals("N", upload.param("isStoreFjf"));
        assertEquals("Y", upload.param("isGroup"));
        assertEquals("tok-F1234567", upload.token);
        // the picture goes as the part "fileInfo" (compressed to a JPEG first)
        assertTrue(upload.body, upload.body.contains("name=\"fileInfo\"; filename=\"cmp_sick-note.jpg\""));
        // After the upload the group is queried, and its answer fills the tiles.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        assertEquals("AG2024001", backend.last("hr/queryAffix.action").param("affixGroupNo"));
        // names() gives the adapter data as "[a, b]"; the add tile stays first, followed by the
        // two files from the query's answer.
        assertTrue(AppRun.waitFor(() -> "[add, 假条.jpg, 收据.pdf]".equals(names(tiles))));
        assertEquals("假条.jpg", ((TextView) tile(tiles, 1).findViewById(R.id.file_name_tv)).getText().toString());

        // delete the first file, after the confirmation
        AppRun.settle();
        // Deleting tile 1 asks for confirmation, and only the dialog's positive button sends the
        // remove request.
        tile(tiles, 1).findViewById(R.id.image_delete).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("au_file/removeFileByGroupId.action") != null));
        BackendStandIn.Request remove = backend.last("au_file/removeFileByGroupId.action");
        // The request names the file by affixId 9001 and by its group.
        assertEquals("9001", remove.param("affixId"));
        assertEquals("AG2024001", remove.param("affixGroupNo"));
        // After removal, only the add tile and the remaining file are left.
        assertTrue(AppRun.waitFor(() -> "[add, 收据.pdf]".equals(names(tiles))));
    }

    /** Taiwan-cadre attendance (M0043): today's punches, then the week, the month and a chosen date range. */
    @Test
    public void taiwanCadreAttendanceTabs() throws Exception {
        AppRun.data("tai");
        Activity tai = AppRun.openMenu(AppRun.home(), "台干考勤");
        assertEquals(AttendanceTaiActivity.class, tai.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tai).contains("[07:52:10]")));
        // Today's date in the same slash pattern the request uses; the day tab asks for today as
        // both start and end.
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        BackendStandIn.Request day = backend.last("au/employeeSearch_queryAtteeDayTaiStr.action");
        assertEquals(today, day.param("startDateStr"));
        assertEquals(today, day.param("endDateStr"));
        assertEquals("tok-F1234567", day.token);
        String shown = AppRun.screen(tai);
        // One row shows a date, then each gate with its punch time.
        assertTrue(shown, shown.contains("[2024/05/08] [一厂东门] [07:52:10] [一厂西门] [17:35:44]"));

        // the week: one row per day with punches, in date order
        tai.findViewById(R.id.weekQueryBtn).performClick();
        // The week tab uses a different action from the day tab.
        assertTrue(AppRun.waitFor(() -> backend.last("au/employeeSearch_queryAtteemploymenTaiStr.action") != null));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tai).contains("[二厂南门]")));
        shown = AppRun.screen(tai);
        assertTrue(shown, shown.contains("[2024/05/06] [一厂东门] [07:49:30] [一厂东门] [18:02:11] [2024/05/07] [二厂南门] [08:01:02]"));
        // A day with no punches in the answer gets no row.
        assertTrue(shown, !shown.contains("2024/05/05"));
        java.text.SimpleDateFormat slash = new java.text.SimpleDateFormat("yyyy/MM/dd");
        java.util.Calendar from = java.util.Calendar.getInstance();
        // The week starts on the Monday, and the end is six days after it, so a Monday start gives
        // the Sunday as the end.
        from.setTime(slash.parse(backend.last("au/employeeSearch_queryAtteemploymenTaiStr.action").param("startDateStr")));
        assertEquals(java.util.Calendar.MONDAY, from.get(java.util.Calendar.DAY_OF_WEEK));
        from.add(java.util.Calendar.DAY_OF_MONTH, 6);
        assertEquals(slash.format(from.getTime()), backend.last("au/employeeSearch_queryAtteemploymenTaiStr.action").param("endDateStr"));

        // the month: from its first to its last day
        tai.findViewById(R.id.monthQueryBtn).performClick();
        // Week and month use the same action, so the month request is known to have arrived once
        // two such requests exist.
        assertTrue(AppRun.waitFor(() -> backend.requests().stream()
                .filter(r -> r.path.endsWith("queryAtteemploymenTaiStr.action")).count() == 2));
        // The expected month is built from today: day 1, then getActualMaximum, so a 30-day month
        // runs from day 1 to day 30 and a leap February ends on day 29.
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        BackendStandIn.Request monthly = backend.last("au/employeeSearch_queryAtteemploymenTaiStr.action");
        assertEquals(slash.format(month.getTime()), monthly.param("startDateStr"));
        month.set(java.util.Calendar.DAY_OF_MONTH, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(slash.format(month.getTime()), monthly.param("endDateStr"));

        // a date range: a start after the end is refused, then the range is asked for
        tai.findViewById(R.id.rangeQueryBtn).performClick();
        AppRun.settle();
        TextView start = visible(tai, R.id.start_date);
        TextView end = visible(tai, R.id.end_date);
        pickDate(start, 2024, 4, 5);
        pickDate(end, 2024, 4, 1);
        // The month argument 4 shows as 04, so pickDate counts months from 1.
        assertEquals("2024/04/05", start.getText().toString());
        visible(tai, R.id.query_btn).performClick();
        // A start after the end is refused with a toast before any request goes out, so last()
        // below still finds none.
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        assertEquals(null, backend.last("au/employeeSearch_queryAtteemploymenByEmpNoAndDateRegionStr.action"));
        // A valid range is sent with the same slash format as shown.
        pickDate(start, 2024, 4, 1);
        pickDate(end, 2024, 4, 30);
        visible(tai, R.id.query_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tai).contains("[总部大楼]")));
        BackendStandIn.Request range = backend.last("au/employeeSearch_queryAtteemploymenByEmpNoAndDateRegionStr.action");
        assertEquals("2024/04/01", range.param("startDateStr"));
        assertEquals("2024/04/30", range.param("endDateStr"));
    }

    /** The canteen (legacy key "meirimeishi"): dishes of the first area, a like, another area, then a dish search. */
    @Test
    public void canteenDishesLikeAreaAndSearch() throws Exception {
        // Opened through the legacy menu key with the canteen data set.
        Activity canteen = AppRun.legacyMenu("每日美食", "meirimeishi", "canteen");
        assertEquals(AffairsAndResActivity.class, canteen.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(canteen).contains("[红烧肉]")));
        // The first area's restaurant number A101 is queried when the screen opens.
        assertEquals("A101", backend.last("au/dish_queryDishes.action").param("restaNo"));
        String shown = AppRun.screen(canteen);
        assertTrue(shown, shown.contains("[---一厂一楼餐厅---]"));
        // likes, date, canteen, name, price and the meals it is served at (type "B,C": lunch and dinner)
        assertTrue(shown, shown.contains("[5] [2024.05.08] [一楼餐厅] [红烧肉] [12.00] [晚餐] [午餐]"));
        assertTrue(shown, shown.contains("[3] [2024.05.08] [一楼餐厅] [豆浆油条] [4.50] [早餐]"));

        // like the first dish: its count goes up by one
        RecyclerView restaurants = canteen.findViewById(R.id.recyclerview);
        // The dishes are a ListView inside the restaurants' RecyclerView.
        ListView dishes = AppRun.find(restaurants, ListView.class);
        // The test builds row 0 itself from the adapter; the like handler updates the count on
        // that same view, from 5 to 6.
        View first = dishes.getAdapter().getView(0, null, dishes);
        first.findViewById(R.id.affair_zan).performClick();
        assertTrue(AppRun.waitFor(() -> "6".contentEquals(((TextView) first.findViewById(R.id.affair_zan_count)).getText())));
        // The like request names the dish by id 11.
        assertEquals("11", backend.last("au/dish_addPraise.action").param("dishId"));

        // another area: the area field opens the picker; the second factory, confirmed
        AppRun.find(canteen.getWindow().getDecorView(), "---一厂一楼餐厅---").performClick();
        android.app.AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle();
        ListView factories = areas.findViewById(R.id.rea_listview);
        // Factory index 1 is chosen, then settle lets the hall list load for it before hall index
        // 0 is picked and confirmed.
        factories.performItemClick(factories.getChildAt(1), 1, 1);
        ListView halls = areas.findViewById(R.id.area_listview);
        AppRun.settle();
        halls.performItemClick(halls.getChildAt(0), 0, 0);
        areas.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The newly chosen restaurant B101 is queried, and its heading replaces the old one.
        assertTrue(AppRun.waitFor(() -> "B101".equals(backend.last("au/dish_queryDishes.action").param("restaNo"))));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(canteen).contains("[---二厂B区食堂---]")));

        // search by name: nothing is sent for blank input
        canteen.findViewById(R.id.sousuotxt).performClick();
        Activity search = AppRun.next(canteen);
        assertEquals(SearchResActivity.class, search.getClass());
        // A blank search sends no request, so last() returns null.
        search.findViewById(R.id.searchButton).performClick();
        AppRun.settle();
        assertEquals(null, backend.last("au/dish_queryDishesByCondition.action"));
        ((TextView) search.findViewById(R.id.dish_edit)).setText("豆腐");
        search.findViewById(R.id.searchButton).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(search).contains("[麻婆豆腐]")));
        BackendStandIn.Request sent = backend.last("au/dish_queryDishesByCondition.action");
        assertEquals("豆腐", sent.param("condition"));
        // The search asks for page 1 with the typed condition.
        assertEquals("1", sent.param("page"));
        assertTrue(AppRun.screen(search).contains("[B区食堂]"));
    }

    /**
     * The canteen's complaint link: my canteen complaints and one's detail; "new" opens the committee complaint form
     * as a canteen one (type C): a form without content is refused, a filled one is saved and the list reloads.
     */
    @Test
    public void canteenComplaints() throws Exception {
        Activity canteen = AppRun.legacyMenu("每日美食", "meirimeishi", "canteen", "complain-rate");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(canteen).contains("[红烧肉]")));
        // the area picker once shown and closed: the screen's thread that waits for its rows then ends
        AppRun.find(canteen.getWindow().getDecorView(), "---一厂一楼餐厅---").performClick();
        AppRun.settle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        canteen.findViewById(R.id.tousutxt).performClick();
        // The complaint link opens the committee complaint list, showing the canteen complaints.
        Activity list = AppRun.next(canteen);
        assertEquals(ComplainActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[CC20240508]")));
        String shown = AppRun.screen(list);
        assertTrue(shown, shown.contains("[CC20240508] [F1234567-王小明] [一楼餐厅 - 饭菜偏咸] [2024-05-08] [开立]"));
        String body = backend.last("au/complaint_queryComplaints.action").body;
        // The list body asks for page 1 and carries a pageSize.
        assertTrue(body, body.contains("\"page\":1") && body.contains("\"pageSize\""));

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppRun.next(list);
        assertEquals(ComplainPartyDetailActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[CC20240508]")));
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("[饭菜偏咸]"));
        // The detail is finished before the new form is opened from the same list.
        detail.finish();

        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        // The intent is only peeked, so AppRun.next below can still take the activity; it is kept
        // to hand back the form's result later.
        Intent open = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity form = AppRun.next(list);
        assertEquals(ComplainPartyDetailActivity.class, form.getClass());
        // The form opened from the canteen shows its type as 餐饮.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[餐饮]")));
        // the canteens (TARGETSCOPE) come with the second dictionary request
        assertTrue(AppRun.waitFor(() -> backend.last("queryColumnDesc.action") != null
                && "TARGETSCOPE".equals(backend.last("queryColumnDesc.action").param("columnName"))));
        AppRun.settle();
        // Both pickers are answered by entry text instead of by index.
        form.findViewById(R.id.detail_complaintype).performClick();
        AppRun.pick("投诉");
        form.findViewById(R.id.detail_bu_type).performClick();
        AppRun.pick("一号餐厅");
        form.findViewById(R.id.submit_btn).performClick();
        // Empty content is refused with a toast.
        assertEquals("请输入投诉/举报内容！", ShadowToast.getTextOfLatestToast());
        AppRun.advance(10);
        ((TextView) form.findViewById(R.id.complain_content)).setText("汤是凉的");
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/partyComplaintRec_saveComplaint.action") != null));
        // The saved fields are nested under "complain": type A for the chosen kind, target type C
        // for a canteen complaint, and the chosen canteen as scope.
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(
                backend.last("party/partyComplaintRec_saveComplaint.action").body).getJSONObject("complain");
        assertEquals("A", sent.getString("complainType"));
        assertEquals("C", sent.getString("targetType"));
        assertEquals("一号餐厅", sent.getString("targetScope"));
        assertEquals("汤是凉的", sent.getString("complainContent"));
        assertTrue(AppRun.waitFor(form::isFinishing));
        // The list queries counted before the result is handed back; a higher count afterwards
        // proves the list reloaded.
        long asked = backend.requests().stream().filter(r -> r.path.endsWith("au/complaint_queryComplaints.action")).count();
        // receiveResult delivers the finished form's result to the list, as the platform would.
        shadowOf(list).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(AppRun.waitFor(() -> backend.requests().stream().filter(r -> r.path.endsWith("au/complaint_queryComplaints.action")).count() > asked));
    }

    /** A handled committee complaint (M0038) offers no 提交 and is rated: no choice is refused, then 满意 is sent; then its exemplary cases. */
    @Test
    public void committeeComplaintRated() throws Exception {
        AppRun.data("complain-rate");
        Activity list = AppRun.openMenu(AppRun.home(), "党委工会投诉");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[CP20240611]")));
        RecyclerView rows = AppRun.find(list.getWindow().getDecorView(), RecyclerView.class);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppRun.next(list);
        assertEquals(ComplainPartyDetailActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[已增开两个窗口]")));
        // The detail for a handled complaint has no submit button.
        assertFalse("a handled complaint can't be filed again", AppRun.screen(detail).contains("[提交]"));
        detail.findViewById(R.id.sure_btn).performClick();
        // Confirming without a rating is refused with a toast.
        assertEquals("请先选择您对处理结果的满意度！", ShadowToast.getTextOfLatestToast());
        // manyitxt picks the satisfied rating; the body then carries record id 12 and resultEval
        // "1", and a thank-you toast follows.
        detail.findViewById(R.id.manyitxt).performClick();
        detail.findViewById(R.id.sure_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/partyComplaintRec_updateResultEvalById.action") != null));
        String sent = backend.last("party/partyComplaintRec_updateResultEvalById.action").body;
        assertTrue(sent, sent.contains("\"complaintRecId\":12") && sent.contains("\"resultEval\":\"1\""));
        assertTrue(AppRun.waitFor(() -> "感谢您的评价！".equals(ShadowToast.getTextOfLatestToast())));

        // The detail's menu item opens the exemplary cases list.
        shadowOf(detail).clickMenuItem(R.id.menu_item_button);
        Activity cases = AppRun.next(detail);
        assertEquals(ComplainPartyExampleListActivity.class, cases.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(cases).contains("午餐排队太久")));
        String shown = AppRun.screen(cases);
        assertTrue(shown, shown.contains("[投诉对象： ] [一号餐厅]") && shown.contains("[处理结果： ] [已增开两个窗口]"));

        // one filed with a scope but no target type (as the canteen form files them) opens too
        rows.scrollToPosition(2);
        AppRun.advance(100);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The row was tapped in the list, so the new activity is taken from the list.
        Activity other = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(other).contains("[汤是凉的]")));
        AppRun.settle();
    }

    /** Taps a date field and sets the date in the picker that opens. */
    private static void pickDate(TextView field, int year, int month, int day) throws Exception {
        field.performClick();
        AppRun.date(year, month, day);
    }

    /** The shown view with this id (the four tabs' fragments stay in the container, hidden). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T visible(Activity activity, int id) {
        // The first visible fragment whose view holds the id wins; hidden tab fragments are
        // skipped even though they contain the same ids.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(id) != null) {
                return (T) f.getView().findViewById(id);
            }
        }
        // Fails the test when no shown fragment has the view.
        throw new AssertionError("no shown view " + id);
    }

    /** The names the attachment tiles show (the first is the add tile). */
    private static String names(RecyclerView tiles) {
        // Names come from the adapter data, not from views, so tiles scrolled out of sight still
        // count; toString gives the "[add, ...]" form the tests compare against.
        java.util.List<String> names = new ArrayList<>();
        for (com.valnovo.ccifamily.view.uploadimgview.entity.FileBean file
                : ((com.valnovo.ccifamily.pubModel.adapter.FileAdapter) tiles.getAdapter()).getData()) {
            names.add(file.getFileParentName());
        }
        return names.toString();
    }

    /** The tile at this position, scrolled into view (one tile fills the row). */
    private static View tile(RecyclerView tiles, int position) {
        // Scroll, then measure and lay out at the current size, so a holder exists for a position
        // just scrolled to; without this, findViewHolderForAdapterPosition can return null.
        tiles.scrollToPosition(position);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(tiles.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tiles.getHeight(), View.MeasureSpec.EXACTLY));
        tiles.layout(tiles.getLeft(), tiles.getTop(), tiles.getRight(), tiles.getBottom());
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }
}
