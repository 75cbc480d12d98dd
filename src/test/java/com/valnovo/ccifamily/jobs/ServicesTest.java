/*
 * Robolectric tests that drive the home-menu services end to end, each registering canned backend
 * answers with AppRun.data or AppRun.answer before opening the screen that asks for them. Each
 * test then works the widgets and checks two things: the screen text, read as bracketed strings by
 * AppRun.screen, and the requests kept by the BackendStandIn fetched in setUp, looked up by path
 * with last. Asynchronous loads are awaited with waitFor and then settle before any view is read,
 * so most steps depend on the step before having finished. The helpers firstRow, tick and
 * dialogText share three steps across the tests: opening a list's first row, ticking a list row's
 * checkbox, and finding text in the newest showing dialog.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PaperResultReportActivity;
import com.valnovo.ccifamily.activity.VoteResultReportActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.PersonInfoActivity;
import com.valnovo.ccifamily.activity.PersonTelephoneInfosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Services of the home menu grid: personal info, certificates, questionnaires, votes, women's records, ... */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Fetched before each test so that requests made during the test can be looked up by path
        // with last.
        backend = AppRun.backend();
    }

    /** Change my phone number: my requests (M0022) → a rejected phone request → send it again. */
    @Test
    public void personInfoPhoneChangeIsSentAgain() throws Exception {
        // The answers must be registered before the menu opens, because the list screen asks for
        // its rows as it starts.
        AppRun.data("personinfo");
        Activity list = AppRun.openMenu("M0022", "个人信息变更");
        assertEquals(PersonInfoActivity.class, list.getClass());
        // Waits for the second request id rather than the first, so both rows are on screen before
        // the whole text is checked.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[PI2024002]")));
        String shown = AppRun.screen(list);
        // The screen text is passed as the assertion message so that a failure prints what was
        // actually shown.
        assertTrue(shown, shown.contains("[PI2024001] [F1234567-王小明] [驳回] [手机号码修改]") && shown.contains("[结案] [联系方式修改]"));

        // Row 0 is the rejected phone request, and AppRun.next returns the activity its click
        // started.
        AppRun.clickRow(list, 0);
        Activity phone = AppRun.next(list);
        assertEquals(PersonTelephoneInfosActivity.class, phone.getClass());
        // The attachment query is awaited as a sign the form has loaded; settle then lets pending
        // work finish before the prefilled number is read.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        AppRun.settle();
        EditText newPhone = phone.findViewById(R.id.new_phone_no);
        assertEquals("13900001111", newPhone.getText().toString());

        // An empty number is refused on the screen with a validation text under the field; nothing
        // is checked on the backend for this step.
        newPhone.setText("");
        phone.findViewById(R.id.nextButton).performClick();
        assertEquals("新手机号不能为空", ((TextView) phone.findViewById(R.id.new_phone_no_valid)).getText().toString());

        // A valid new number plus an ID card number and a join date are entered before the next
        // step is tried again.
        newPhone.setText("13911112222");
        ((EditText) phone.findViewById(R.id.id_card_no)).setText("330100199001011234");
        ((EditText) phone.findViewById(R.id.date_in)).setText("20150309");
        phone.findViewById(R.id.nextButton).performClick();
        // The state update is awaited rather than the save, and the test then expects the save
        // request to be recorded as well.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/personalApply_updateInfoEditApplyState.action") != null));
        BackendStandIn.Request saved = backend.last("hr/personalApply_savePersonalApplysForPhone.action");
        assertEquals("D100", saved.param("deptNo"));
        assertEquals("F1234567", saved.param("empNo"));
        // The body carries the new number as currentValue, the number from the test data as
        // previousValue, the attachment group and the ID card.
        assertTrue(saved.body, saved.body.contains("\"currentValue\":\"13911112222\"") && saved.body.contains("\"previousValue\":\"13800000000\"")
                && saved.body.contains("\"affixGroupNo\":\"G77\"") && saved.body.contains("\"idCardNo\":\"330100199001011234\""));
        BackendStandIn.Request state = backend.last("hr/personalApply_updateInfoEditApplyState.action");
        assertEquals("7", state.param("personalInfoApplyHId"));
        assertEquals("1", state.param("status"));
        assertEquals("tok-F1234567", state.token);
        AppRun.settle();
        // The button stays disabled after a successful submit, which is checked right after the
        // success dialog.
        assertNotNull(dialogText("手机号码信息变更申请单提交成功！"));
        assertTrue(!phone.findViewById(R.id.nextButton).isEnabled());
    }

    /** Request a certificate (M0021): my requests → new → type, reason and receiver (the one column list answers each lookup) → save → submit to the sign-off flow. */
    @Test
    public void certificateIsSavedAndSubmitted() throws Exception {
        // Loads the canned answers for the certificate list and its lookups before the menu opens.
        AppRun.data("prove");
        Activity list = AppRun.openMenu("M0021", "证明开立");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[CE2024001] [结案]")));
        // Finds the view that shows the given text anywhere under the window's decor view and taps
        // it.
        AppRun.tap(list.getWindow().getDecorView(), "新增");
        Activity detail = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[F1234567 - 王小明]")));

        // Saving with no type picked shows a dialog; its leading spaces are part of the shown
        // text, and dialogText must match them exactly.
        detail.findViewById(R.id.save_btn).performClick();
        assertNotNull("no type picked", dialogText("          请选择证明类别！"));
        // Dismissed so that later dialogText checks do not find this dialog still showing.
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.detail_qingjialeixing).performClick();
        // The type lookup is an AlertDialog list; performItemClick(null, 0, 0) picks its first
        // entry the way a tap would.
        android.app.AlertDialog types = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 0, 0);
        assertEquals("在职证明", ((TextView) detail.findViewById(R.id.detail_qingjialeixing)).getText().toString());
        ((EditText) detail.findViewById(R.id.detail_yuanyin)).setText("办理签证");
        // Save stays disabled until a receiver is picked, even with type and reason filled in.
        assertFalse("no receiver picked", detail.findViewById(R.id.save_btn).isEnabled());
        detail.findViewById(R.id.get_people).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertTrue(detail.findViewById(R.id.save_btn).isEnabled());
        detail.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        BackendStandIn.Request saved = backend.last("hr/certificateApply_insertCashgiftApply.action");
        assertEquals("D100", saved.param("deptNo"));
        // The first type is sent as certificateType 1; the negative check makes sure the receiver
        // description is not the literal text get_people.
        assertTrue(saved.body, saved.body.contains("\"certificateType\":\"1\"") && saved.body.contains("\"certificateReason\":\"办理签证\"")
                && !saved.body.contains("receiverTypeDesc\":\"get_people"));

        detail.findViewById(R.id.submit_btn).performClick();
        // getNextStartedActivity consumes the intent, so it is read once and kept for the extra
        // checks that follow.
        Intent flow = shadowOf(detail).getNextStartedActivity();
        assertEquals(FragmentWorkflowActivity.class.getName(), flow.getComponent().getClassName());
        // The order number and HId come from the save answer and are passed on to the workflow
        // screen together with the URL that updates the state.
        assertEquals("CE2024002", flow.getStringExtra("OrderNo"));
        assertEquals("4", flow.getStringExtra("HId"));
        assertTrue(flow.getStringExtra("Url").endsWith("hr/certificateApply_updateCertificateApplyHState.action"));
    }

    /** Answer a questionnaire (M0034): open papers → the paper → start → tick the answers → submit. */
    @Test
    public void questionnaireIsAnswered() throws Exception {
        AppRun.data("paper");
        // firstRow opens the questionnaire list, waits for the paper's title, opens row 0 and lets
        // the detail screen settle.
        Activity detail = firstRow("M0034", "问卷调查", "食堂满意度调查");
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("食堂满意度调查"));
        detail.findViewById(R.id.btnStart).performClick();
        Activity questions = AppRun.next(detail);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(questions).contains("2、价格满意吗")));
        // The questions screen asks for earlier answers with the paper number of the opened paper.
        assertEquals("P001", backend.last("au/questionnaire_queryAnswersByUserNo.action").param("paperNo"));

        ListView list = questions.findViewById(R.id.paperQuestion);
        // Only the first question is ticked, so submitting names the second one; the message
        // counts from 1, so index 1 appears as question 2.
        tick(list, 0);
        questions.findViewById(R.id.btnPostAnswers).performClick();
        assertTrue(AppRun.waitFor(() -> "第2题还未填写！".equals(ShadowToast.getTextOfLatestToast())));

        tick(list, 1);
        questions.findViewById(R.id.btnPostAnswers).performClick();
        // Once every question has an answer, the screen finishes itself after the submit.
        assertTrue(AppRun.waitFor(() -> questions.isFinishing()));
        assertEquals("您的问卷已提交，感谢您的参与！", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Request saved = backend.last("au/questionnaire_saveAnswersByUserNo.action");
        assertEquals("P001", saved.param("paperNo"));
        // Both question body ids appear in the saved body, one for each ticked row.
        assertTrue(saved.body, saved.body.contains("\"paperBodyId\":\"B1\"") && saved.body.contains("\"paperBodyId\":\"B2\""));
    }

    /** Vote (M0035): open votes → the vote → start → pick one (at most one) → submit. */
    @Test
    public void voteIsCast() throws Exception {
        AppRun.data("vote");
        Activity detail = firstRow("M0035", "投票", "最美员工评选");
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("最美员工评选"));
        detail.findViewById(R.id.btnStart).performClick();
        Activity items = AppRun.next(detail);
        // Waits for a candidate row, which means the vote items have loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(items).contains("李四 品保部")));
        assertEquals("V001", backend.last("au/vote_queryAnswersByUserNo.action").param("paperNo"));

        // Submitting with nothing picked is refused with a toast and sends no save.
        AppRun.tap(items.getWindow().getDecorView(), "提交");
        assertTrue(AppRun.waitFor(() -> "请选择投票对象！".equals(ShadowToast.getTextOfLatestToast())));

        // The first ListView under the decor view holds the vote items.
        ListView list = AppRun.find(items.getWindow().getDecorView(), ListView.class);
        tick(list, 0);
        tick(list, 1);
        // With a limit of one vote, the second tick is refused with a toast, and the saved body
        // later holds C1 but not C2.
        assertEquals("最多只能投1票！", ShadowToast.getTextOfLatestToast());
        AppRun.tap(items.getWindow().getDecorView(), "提交");
        assertTrue(AppRun.waitFor(() -> items.isFinishing()));
        BackendStandIn.Request saved = backend.last("au/vote_saveAnswersByUserNo.action");
        assertEquals("V001", saved.param("paperNo"));
        assertTrue(saved.body, saved.body.contains("\"paperBodyId\":\"C1\"") && !saved.body.contains("C2"));
    }

    /** An ended questionnaire (M0034) shows its result report. */
    @Test
    public void questionnaireResultReport() throws Exception {
        // The report answers are registered on top of the paper list so that the ended paper's
        // report query is answered.
        AppRun.data("paper");
        AppRun.data("reports");
        Activity detail = firstRow("M0034", "问卷调查", "通勤班车调查");
        detail.findViewById(R.id.watchResult).performClick();
        Activity report = AppRun.next(detail);
        assertEquals(PaperResultReportActivity.class, report.getClass());
        // Each report row shows a question, an option and its count, separated by two spaces.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(report).contains("[1、班车准时吗  常晚点  10]")));
        // The report query goes to the nau path and carries the paper number of the ended paper.
        assertEquals("P002", backend.last("nau/questionnaire_queryReport.action").param("paperNo"));
        assertTrue(AppRun.screen(report).contains("[通勤班车调查] [1、班车准时吗  准时  30]"));
    }

    /** An ended vote (M0035) shows each choice's share of the votes. */
    @Test
    public void voteResultReport() throws Exception {
        AppRun.data("vote");
        AppRun.data("reports");
        Activity detail = firstRow("M0035", "投票", "年度优秀班组");
        detail.findViewById(R.id.watchVoteResult).performClick();
        Activity report = AppRun.next(detail);
        assertEquals(VoteResultReportActivity.class, report.getClass());
        // The share of each choice is its votes over the total to two decimals: 3 of 4 votes gives
        // 75.00%, 1 of 4 gives 25.00%.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(report).contains("[年度优秀班组] [冲压一班  3票 75.00%] [焊装二班  1票 25.00%]")));
        assertEquals("V002", backend.last("au/vote_queryReport.action").param("paperNo"));
    }

    /** Women's three-period record (M0030): a woman sees her records and opens one, filled in. */
    @Test
    public void womenRecordIsShown() throws Exception {
        AppRun.data("women");
        Activity records = AppRun.openMenu("M0030", "三期女工备案");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(records).contains("[SW2024001]")));
        // A list row shows status, date and the employee number joined with a name.
        assertTrue(AppRun.screen(records).contains("[确认] [2024年03月01日] [F1234567-林小红]"));
        AppRun.clickRow(records, 0);
        Activity detail = AppRun.next(records);
        // The detail shows the work area as area, building and floor joined with " - "; waiting on
        // it means the detail has loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[龙华园区 - C09栋 - 3楼]")));
        String shown = AppRun.screen(detail);
        assertTrue(shown, shown.contains("[怀孕备案]") && shown.contains("[SW2024001] [2024-01-10]") && shown.contains("[2024-10-10] [否]"));
    }

    /** A new women's record (M0030): an empty form is refused; a breastfeeding record with its attachment is saved, then shows its progress. */
    @Test
    public void womenRecordIsFiled() throws Exception {
        AppRun.data("women");
        // A second answer set is added for the lookups and save of a new record.
        AppRun.data("women-new");
        Activity records = AppRun.openMenu("M0030", "三期女工备案");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(records).contains("[SW2024001]")));
        // A new record is started from the options menu item; the same item id is used by other
        // lists in this class.
        shadowOf(records).clickMenuItem(R.id.menu_item_new_qingjia);
        Activity form = AppRun.next(records);
        assertTrue(AppRun.waitFor(() -> backend.last("hr/specialWomanApply_queryAreas.action") != null));
        AppRun.settle();
        // a new form has no progress to show until it is saved
        assertEquals(View.GONE, form.findViewById(R.id.detail_jindu).getVisibility());
        // An empty form is refused without any request, which is why the insert path is still
        // null.
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(null, backend.last("hr/specialWomanApply_insertWomanApply.action"));

        form.findViewById(R.id.is_wei).performClick();
        // The pick of 否 here is what the later check of isDangerousPost as N relies on.
        AppRun.pick("否");
        form.findViewById(R.id.detail_workarea).performClick();
        // The work-area dialog is accepted with its positive button as preselected; advance(10)
        // lets the result reach the text view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.advance(10);
        assertEquals("龙华园区 - C09栋 - 3楼", ((TextView) form.findViewById(R.id.detail_workarea)).getText().toString());
        form.findViewById(R.id.beiantype).performClick();
        AppRun.pick("哺乳备案");
        form.findViewById(R.id.detail_childchusrq).performClick();
        android.app.DatePickerDialog birthday = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate born = java.time.LocalDate.now().minusMonths(2);
        // DatePickerDialog months count from 0, so the month value is lowered by 1; for example
        // March, value 3, is passed as 2.
        birthday.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        birthday.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.advance(10);

        // the attachment the record needs: a photo picked from the gallery
        RecyclerView tiles = form.findViewById(R.id.upload_image);
        // Tapping the first tile's photo button opens the picker popup; AppRun.photo then gets
        // that popup's gallery button id and a file to hand over.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "birth.jpg");
        // The file only has to exist with some bytes; its content is not checked.
        java.nio.file.Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));
        AppRun.photo(form, R.id.pop_tuku, photo);
        // The upload is followed by an attachment query, and both are awaited before the form is
        // saved.
        assertTrue(AppRun.waitFor(() -> backend.last("au_file/uploadFiles.action") != null));
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        AppRun.settle();

        form.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/specialWomanApply_insertWomanApply.action") != null));
        BackendStandIn.Request saved = backend.last("hr/specialWomanApply_insertWomanApply.action");
        // The saved record sits under womanB in the JSON body and is parsed with fastjson.
        com.alibaba.fastjson.JSONObject record = com.alibaba.fastjson.JSON.parseObject(saved.body).getJSONObject("womanB");
        assertEquals("F1234567", saved.param("empNo"));
        assertEquals("N", record.getString("isDangerousPost"));
        assertEquals("F3", record.getString("floorNo"));
        // The attachment group number in the record comes from the upload answer.
        assertEquals("AG2024001", record.getString("affixGroupNo"));
        // After the save the form shows the new record number, and the progress view, hidden until
        // now, becomes visible.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[SW2024007]")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.detail_jindu).getVisibility());
        form.findViewById(R.id.detail_jindu).performClick();
        // Opening the progress view passes the saved record's HId to the next screen.
        assertEquals("6", shadowOf(form).getNextStartedActivity().getStringExtra("HId"));
    }

    /** The record is for women only: a man gets a hint and no screen. */
    @Test
    public void womenRecordIsNotForMen() throws Exception {
        // With no women's data loaded, tapping the menu shows a hint dialog and starts nothing, so
        // getNextStartedActivity returns null.
        Activity home = AppRun.homeWithMenus("M0030", "三期女工备案");
        AppRun.tap(home.getWindow().getDecorView(), "三期女工备案");
        assertNotNull(dialogText("只针对女职工三期女工备案哦~"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** Book a bed in the women's lounge (M0036): my bookings; new needs a filed record first; a booking's progress. */
    @Test
    public void loungeBookingsAndNew() throws Exception {
        AppRun.data("lounge");
        // An empty JSON object answers the query for a recent filed record, which is what makes a
        // new booking be refused at the next step.
        AppRun.answer("cczj/party/womanZone_queryRecentSpecialWomanApply.action", "{}");
        Activity bookings = AppRun.openMenu("M0036", "女工休息室");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(bookings).contains("[WR2024009] [F1234567] [确认] [C09-301休息室]")));
        shadowOf(bookings).clickMenuItem(R.id.menu_item_new_qingjia);
        // The leading spaces are part of the dialog text and must match exactly.
        assertNotNull("no filed record", dialogText("         请先备案再申请！"));
        // Dismissed so that the later steps do not meet this dialog still showing.
        ShadowDialog.getLatestDialog().dismiss();

        // the booking's progress is the lounge form's (PU007)
        ((RecyclerView) bookings.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity booking = AppRun.next(bookings);
        AppRun.settle();
        booking.findViewById(R.id.detail_jindu).performClick();
        Intent progress = shadowOf(booking).getNextStartedActivity();
        // The progress intent carries the booking's order number together with the lounge form
        // number.
        assertEquals("WR2024009", progress.getStringExtra("OrderNo"));
        assertEquals("PU007", progress.getStringExtra("FormNo"));
    }

    /** A lounge bed (M0036) is booked: area type, room, bed, dates and the badge photo, then saved. */
    @Test
    public void loungeBedIsBooked() throws Exception {
        // Three answer sets are registered: the lounge list, the upload and attachment answers
        // shared with new women's records, and the lookups of a new booking.
        AppRun.data("lounge");
        AppRun.data("women-new");
        AppRun.data("lounge-new");
        Activity bookings = AppRun.openMenu("M0036", "女工休息室");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(bookings).contains("[WR2024009]")));
        // the free rooms are known before a new booking is offered
        assertTrue(AppRun.waitFor(() -> backend.last("party/womanZone_queryAvailableRoom.action") != null));
        AppRun.settle();
        shadowOf(bookings).clickMenuItem(R.id.menu_item_new_qingjia);
        Activity form = AppRun.next(bookings);
        assertNotNull("the booking form opens", form);
        // The column-description query is awaited before the area type is picked; settle then lets
        // its answer reach the form.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/certificateApply_queryColumnDesc.action") != null));
        AppRun.settle();
        form.findViewById(R.id.detail_areatype).performClick();
        AppRun.pick("园区休息室");
        assertTrue(AppRun.waitFor(() -> backend.last("party/womanZone_queryAvailableRoomByAreaType.action") != null));
        // The label picked for the area type is sent as code A when the free rooms are asked for.
        assertEquals("A", backend.last("party/womanZone_queryAvailableRoomByAreaType.action").param("areaType"));
        AppRun.settle();
        form.findViewById(R.id.detail_activityposition).performClick();
        AppRun.pick("C09-301休息室");
        // Picking a room leads to a bed query keyed by that room, which must be answered before
        // the bed list can be opened.
        assertTrue(AppRun.waitFor(() -> backend.last("party/womanZone_queryAvailabelBedByRoomId.action") != null));
        AppRun.settle();
        form.findViewById(R.id.detail_positionno).performClick();
        AppRun.pick("2号床");
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(4);
        // Start date is four days ahead and end date five days after that; AppRun.date takes the
        // month counting from 1, unlike DatePickerDialog.updateDate.
        for (int id : new int[]{R.id.startdate, R.id.enddate}) {
            form.findViewById(id).performClick();
            AppRun.date(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            day = day.plusDays(5);
        }

        RecyclerView tiles = form.findViewById(R.id.upload_image);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "badge.jpg");
        java.nio.file.Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));
        AppRun.photo(form, R.id.pop_tuku, photo);
        assertTrue(AppRun.waitFor(() -> backend.last("au_file/uploadFiles.action") != null));
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        AppRun.settle();
        // Save becomes enabled only after area type, room, bed, both dates and the photo are all
        // set.
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());

        // the area type picked again: no saving until a room and bed are picked again
        form.findViewById(R.id.detail_areatype).performClick();
        AppRun.pick("园区休息室");
        AppRun.settle();
        // Picking the area type again clears room and bed, so save stays disabled until both are
        // picked again.
        assertTrue(!form.findViewById(R.id.save_btn).isEnabled());
        form.findViewById(R.id.detail_activityposition).performClick();
        AppRun.pick("C09-301休息室");
        AppRun.settle();
        form.findViewById(R.id.detail_positionno).performClick();
        AppRun.pick("2号床");

        form.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/womanZone_saveBedApply.action") != null));
        com.alibaba.fastjson.JSONObject apply = com.alibaba.fastjson.JSON.parseObject(
                backend.last("party/womanZone_saveBedApply.action").body).getJSONObject("apply");
        assertEquals("A", apply.getString("areaType"));
        assertEquals("C09-301休息室", apply.getString("roomName"));
        // The bed is sent by its id from the bed answer, not by the shown label.
        assertEquals("32", apply.getString("specialWomanBedId"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[WR2024012]")));
    }

    /** Ticks the answer box of question i (its row, as the list shows it). */
    /** Opens the menu's list and, once it shows the row's text, its first row. */
    private static Activity firstRow(String code, String name, String row) throws Exception {
        // openMenu returns the list activity; waiting for the row text makes sure the rows have
        // loaded before row 0 is clicked.
        Activity list = AppRun.openMenu(code, name);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains(row)));
        AppRun.clickRow(list, 0);
        Activity detail = AppRun.next(list);
        // Lets the detail screen finish its own loading before the caller reads it.
        AppRun.settle();
        return detail;
    }

    /**
     * Works on the adapter position, which counts header rows first: with one header, question 1
     * is position 2. getView builds a fresh row with no view to reuse, the click goes to whatever
     * listener getView attached to the row's checkbox, and advance(10) lets posted work run.
     */
    private static void tick(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        View row = list.getAdapter().getView(position, null, list);
        AppRun.find(row, android.widget.CheckBox.class).performClick();
        AppRun.advance(10);
    }

    // ---- helpers

    /** The view of the latest dialog that shows this text. */
    private static View dialogText(String shown) {
        // Returns null when no dialog was made or the newest one is no longer showing, so
        // assertNotNull fails in either case; otherwise it finds the view showing the text under
        // the dialog's decor view.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : AppRun.find(dialog.getWindow().getDecorView(), shown);
    }
}
