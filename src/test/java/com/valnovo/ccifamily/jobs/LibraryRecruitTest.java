/*
 * Robolectric tests that open library, recruitment, union, report, event and e-book screens from
 * the launcher, tap through them, and check both the rendered text from AppRun.screen and the
 * requests the backend recorded. Each test opens a screen, follows the intent it starts with the
 * started helper, waits for asynchronous loads with AppRun.waitFor, and then asserts request
 * parameters or JSON bodies parsed with fastjson. The backend field is shared by the tests and is
 * set again before each one. The started helper removes intents from the shadow's queue as it
 * reads them, so the order of clicks and calls to started matters. The find helper searches a view
 * tree for the first view that matches.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ActivityPartyRecordActivity;
import com.valnovo.ccifamily.activity.DisReportDetailActivity;
import com.valnovo.ccifamily.activity.DisReportPubActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.InReApplyJobActivity;
import com.valnovo.ccifamily.activity.InReJobsDetailsActivity;
import com.valnovo.ccifamily.activity.InReJobsListActivity;
import com.valnovo.ccifamily.activity.InReMattersActivity;
import com.valnovo.ccifamily.activity.InReMyRecommendActivity;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.LibraryAllElebookActivity;
import com.valnovo.ccifamily.activity.LibraryBookRecordPreActivity;
import com.valnovo.ccifamily.activity.LibraryEbookRecordActivity;
import com.valnovo.ccifamily.activity.LibraryFirstActivity;
import com.valnovo.ccifamily.activity.LibraryPersonInfoActivity;
import com.valnovo.ccifamily.activity.LibrarySearchActivity;
import com.valnovo.ccifamily.activity.LibrarySearchInfoActivity;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityDetailActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Library, internal recruitment, announcements, events, clubs, images: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRecruitTest {
    /**
     * Backend handle: last(path) gives the most recent request to an action path, with param(...)
     * for query parameters and body for the JSON text, and requests() gives every recorded
     * request.
     */
    private BackendStandIn backend;

    /**
     * Runs before every test, so no test relies on a field assigned by another.
     */
    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** J27: library home, search a title, reserve a book. */
    @Test
    public void libraryHomeSearchAndReserve() throws Exception {
        Activity library = AppRun.legacyMenu("图书馆", "tushuguan", "library");
        assertEquals(LibraryFirstActivity.class, library.getClass());
        // The titles appear only after the home screen's data loads, so the test waits for them
        // before any click.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(library).contains("[三体]") && AppRun.screen(library).contains("[平凡的世界]")));
        System.out.println(AppRun.screen(library));

        // Tapping the search field does not take input in place; it starts a separate search
        // screen, which AppRun.next follows.
        library.findViewById(R.id.editTxt).performClick();
        Activity search = AppRun.next(library);
        assertEquals(LibrarySearchActivity.class, search.getClass());
        search.findViewById(R.id.sousuotxt).performClick();
        // Pressing search with an empty field shows a toast and starts no screen; the assertion
        // reads Robolectric's latest toast.
        assertEquals("请输入搜索条件!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchedit)).setText("三体");
        // With a query entered, the same button now opens the results screen.
        search.findViewById(R.id.sousuotxt).performClick();
        Activity results = AppRun.next(search);
        assertEquals(LibrarySearchInfoActivity.class, results.getClass());
        // The results screen sends its query after it starts, so the test waits for the request
        // and settles the UI before reading the rows.
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_queryBookByCon.action") != null));
        AppRun.settle();
        System.out.println(AppRun.screen(results));
        // The search term travels in the JSON body under the key "con", not as a URL parameter.
        assertEquals("三体", JSON.parseObject(backend.last("party/library_queryBookByCon.action").body).getString("con"));
        assertTrue(AppRun.screen(results).contains("[三体(电子版)]"));

        // Searches the whole window from the decor view and takes the first button whose text
        // matches, including its inner spaces, so the first reserve button on the screen is
        // pressed.
        Button reserve = find(results.getWindow().getDecorView(), Button.class, b -> "预  约".contentEquals(b.getText()));
        reserve.performClick();
        // The label changes only after the reserve request returns, which is why the test waits;
        // the book code then sent is B101, and the button is disabled afterwards.
        assertTrue(AppRun.waitFor(() -> "已预约".contentEquals(reserve.getText())));
        assertEquals("B101", backend.last("party/library_preloanBook.action").param("bookCode"));
        assertTrue(!reserve.isEnabled());
    }

    /** J29: my library account: loans, reservations and the last loan; renew a loan, cancel a reservation. */
    @Test
    public void libraryAccountRenewAndCancel() throws Exception {
        Activity library = AppRun.legacyMenu("图书馆", "tushuguan", "library");
        // The people icon on the library home opens the account screen, and started follows that
        // intent.
        library.findViewById(R.id.peopletxt).performClick();
        Activity account = started(library, LibraryPersonInfoActivity.class);
        // The B104 row stands as the signal that the account data has loaded before the whole
        // screen is read.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(account).contains("[B104 - 边城]")));
        String shown = AppRun.screen(account);
        System.out.println(shown);
        assertTrue(shown.contains("[B101 - 三体]") && shown.contains("[短期借阅]") && shown.contains("[长期借阅]"));
        assertTrue(shown.contains("[B099 - 红楼梦]") && shown.contains("[平凡的世界]") && shown.contains("[预留通知]"));
        // the last loan went back on 2024.01.20, before its due date 2024.01.31
        assertTrue(shown.contains("[2024.01.20] [2024.01.31] [未逾期]"));

        // Rows whose renew button is hidden are passed over by the predicate, so the first loan
        // that can be renewed is chosen.
        ListView loans = account.findViewById(R.id.nowtushulistview);
        Button renew = find(loans, Button.class, b -> b.getVisibility() == View.VISIBLE);
        renew.performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_reLoan.action") != null));
        // Renewing sends the loan record's id, 31 here, as the parameter "id".
        assertEquals("31", backend.last("party/library_reLoan.action").param("id"));
        // After the renewal the loan list is expected to reload to a single row.
        assertTrue(AppRun.waitFor(() -> loans.getAdapter().getCount() == 1));

        ListView reservations = account.findViewById(R.id.yuyuetushulistview);
        // The predicate accepts any button, so the first button in the reservation list, its
        // cancel button, is pressed.
        find(reservations, Button.class, b -> true).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_cancelPreloan.action") != null));
        assertEquals("P1", backend.last("party/library_cancelPreloan.action").param("preloanId"));
        assertTrue(AppRun.waitFor(() -> reservations.getAdapter().getCount() == 1));
        // One reservation still remains, so the empty-state view must stay gone.
        assertEquals(View.GONE, account.findViewById(R.id.zanwudatayu).getVisibility());
    }

    /** J29: from my account, the e-book reading history and the loan history (更多借阅记录), row by row. */
    @Test
    public void readingAndLoanHistories() throws Exception {
        Activity library = AppRun.legacyMenu("图书馆", "tushuguan", "library");
        library.findViewById(R.id.peopletxt).performClick();
        Activity account = started(library, LibraryPersonInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(account).contains("[B104 - 边城]")));

        // Both history buttons are on the account screen, so started reads the account's intent
        // queue twice, once per button.
        account.findViewById(R.id.onemorebtn).performClick();
        Activity reads = started(account, LibraryEbookRecordActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(reads).contains("[平凡的世界] [2024.03.01] [时间简史] [2024.02.11]")));
        // The reading history asks for pages of 20 through the "limit" field of the body.
        assertEquals(20, JSON.parseObject(backend.last("party/library_queryReadEbooks.action").body).getIntValue("limit"));

        account.findViewById(R.id.morehisbtn).performClick();
        Activity loans = started(account, LibraryBookRecordPreActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(loans).contains("[B099 - 红楼梦] [短期借阅] [2024.01.01] [2024.01.31] [2024.01.20] [未逾期]")));
        assertTrue(AppRun.screen(loans).contains("[B098 - 围城] [长期借阅] [2023.10.01]"));
        // The loan history starts from page 1, sent in the body and not as a parameter.
        assertEquals(1, JSON.parseObject(backend.last("party/library_queryLoanRecs.action").body).getIntValue("page"));
    }

    /** Union communities (older key shetuanlianmeng, 404): the grid of unions, one union's detail, joining it. */
    @Test
    public void unionCommunitiesDetailAndJoin() throws Exception {
        Activity unions = AppRun.legacyMenu("社团联盟", "shetuanlianmeng", "union");
        assertEquals(CommunityActivity.class, unions.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(unions).contains("[羽毛球社] [摄影社]")));
        GridView grid = unions.findViewById(R.id.grid_view);
        // performItemClick with position 1 and id 1 selects the second union; getView builds the
        // row view that goes with the click.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity detail = started(unions, CommunityDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[摄影社] [       每月外拍一次] [加入社团] [ 社长：F7654321 - 王五] [ 联繫电话：560-1234]")));
        // The second union in the grid has id 4, sent as unionInfoId.
        assertEquals("4", backend.last("party/union_queryUnionInfoById.action").param("unionInfoId"));

        detail.findViewById(R.id.detail_jiaru).performClick();
        Activity join = started(detail, CommunityJoinActivity.class);
        // The join form fills in the applicant's own details from the backend, so the test waits
        // for them before typing.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(join).contains("[F1234567 - 张三]")));
        assertTrue(AppRun.screen(join).contains("[龙华事务处] [13900000000] [560-8888]"));
        ((EditText) join.findViewById(R.id.relative_jingli)).setText("校摄影协会会员");
        join.findViewById(R.id.now_sommit).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("party/union_submitUnionApply.action") != null));
        // The application is nested under "unionApply" in the body. The honor field, which the
        // test leaves empty, is sent with the value 无.
        com.alibaba.fastjson.JSONObject apply = JSON.parseObject(backend.last("party/union_submitUnionApply.action").body).getJSONObject("unionApply");
        assertEquals("F1234567", apply.getString("empNo"));
        assertEquals(4, apply.getIntValue("unionInfoId"));
        assertEquals("校摄影协会会员", apply.getString("experience"));
        assertEquals("无", apply.getString("honor"));
        // A one-element array lets the lambda hand the matching intent back, since a lambda can
        // only capture effectively final locals.
        Intent[] opened = new Intent[1];
        assertTrue("the workflow opens", AppRun.waitFor(() -> {
            // Drains the shadow's queue of activities started for a result and skips any that are
            // not the workflow screen; skipped intents are consumed and are not seen again.
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(join).getNextStartedActivityForResult()) != null; ) {
                if (FragmentWorkflowActivity.class.getName().equals(r.intent.getComponent().getClassName())) {
                    opened[0] = r.intent;
                    return true;
                }
            }
            return false;
        }));
        Intent workflow = opened[0];
        // The workflow screen gets the order number, the header id and the union head from the
        // submit response through these extras.
        assertEquals("UN-2024-0007", workflow.getStringExtra("OrderNo"));
        assertEquals("55", workflow.getStringExtra("HId"));
        assertEquals("F7654321-王五,ww@example.com", workflow.getStringExtra("communityer"));

        // the union's reviewing step comes without signers: the union manager signs it
        AppRun.answer("cczj/workflow/workFlow_queryFormModel.action", "{\"modeles\":[{\"modelName\":\"社长审核\",\"modelType\":\"TaskModel\"}]}");
        // The form-model answer is registered before the workflow screen starts, so its query on
        // start receives it.
        Activity flow = AppRun.start(workflow);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[社长审核]] [王五]")));
    }

    /** J24: internal recruitment: the notes, then the open jobs, one job, and my applications; the next visit skips the notes. */
    @Test
    public void recruitNotesJobsJobAndMyApplications() throws Exception {
        // AppRun.data loads a named data set into the backend before the home screen opens.
        AppRun.data("recruit");
        Activity home = AppRun.home();
        Activity notes = AppRun.openMenu(home, "内部招募");
        assertEquals(InReMattersActivity.class, notes.getClass());
        // Accepting the notes leads on to the jobs list.
        notes.findViewById(R.id.okBtn).performClick();
        Activity jobs = started(notes, InReJobsListActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(jobs).contains("[设备工程师]")));
        System.out.println(AppRun.screen(jobs));
        // This entry lists jobs of type B; the referral entry in the next test asks for type A.
        assertEquals("B", backend.last("hr/job_queryRecommendJobList.action").param("jobType"));

        RecyclerView list = jobs.findViewById(R.id.inre_recyclerview);
        // findViewHolderForAdapterPosition returns null unless the list has been laid out, so this
        // also depends on the rows being bound.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity job = started(jobs, InReJobsDetailsActivity.class);
        String shown = AppRun.screen(job);
        System.out.println(shown);
        assertTrue(shown.contains("[测试工程师]") && shown.contains("[3人]") && shown.contains("[师一-师三]") && shown.contains("[我要应聘]"));

        // clickMenuItem fires the options-menu item on the jobs screen, which opens the list of my
        // own applications.
        shadowOf(jobs).clickMenuItem(R.id.inside_re_tuijian);
        Activity mine = started(jobs, InReMyRecommendActivity.class);
        // The employee number sent as empNo is the logged-in user's, checked on the next line.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/job_queryMyRecruits.action") != null));
        assertEquals("F1234567", backend.last("hr/job_queryMyRecruits.action").param("empNo"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[测试工程师]")));
        System.out.println(AppRun.screen(mine));

        // On the second visit the notes screen finishes at once and forwards straight to the jobs
        // list.
        Activity again = AppRun.openMenu(home, "内部招募");
        assertTrue(again.isFinishing());
        assertNotNull(started(again, InReJobsListActivity.class));
    }

    /** J25: recommend a candidate: from a referral job to the form; an empty form is refused; save with an attachment, then submit. */
    @Test
    public void recommendCandidateSaveAndSubmit() throws Exception {
        AppRun.data("recruit");
        // Both data sets are loaded, the recommendation data after the recruitment data.
        AppRun.data("recommend");
        Activity home = AppRun.home();
        Activity notes = AppRun.openMenu(home, "内部推荐");
        notes.findViewById(R.id.okBtn).performClick();
        Activity jobs = started(notes, InReJobsListActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(jobs).contains("[仓库管理员]")));
        assertEquals("A", backend.last("hr/job_queryRecommendJobList.action").param("jobType"));
        ((RecyclerView) jobs.findViewById(R.id.inre_recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity job = started(jobs, InReJobsDetailsActivity.class);
        assertTrue(AppRun.screen(job).contains("[4000-6000元/月]"));
        // On a referral job the confirm button opens the recommendation form.
        job.findViewById(R.id.confirm).performClick();
        InReApplyJobActivity form = (InReApplyJobActivity) started(job, InReApplyJobActivity.class);
        // The form loads the education column descriptions when it opens; settling afterwards lets
        // the spinner and the attachment tiles bind.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/certificateApply_queryColumnDescEdu.action") != null));
        AppRun.settle();
        System.out.println(AppRun.screen(form));
        assertTrue(AppRun.screen(form).contains("[仓库管理员]") && AppRun.screen(form).contains("[身份证正反面]"));

        // Records the request count so that only requests sent after the empty save are checked,
        // which proves the empty form sent no save.
        int sent = backend.requests().size();
        form.findViewById(R.id.save_applyjob).performClick();
        AppRun.settle();
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("job_saveRecommendInfo.action")));

        ((TextView) form.findViewById(R.id.relation_ship)).setText("同学");
        ((EditText) form.findViewById(R.id.personName)).setText("李四");
        ((EditText) form.findViewById(R.id.personTel)).setText("13800000000");
        ((EditText) form.findViewById(R.id.personUni)).setText("某大学");
        ((EditText) form.findViewById(R.id.personMajor)).setText("物流");
        ((EditText) form.findViewById(R.id.personIdNum)).setText("350100199001011234");
        form.findViewById(R.id.sex_man).performClick();
        ((android.widget.Spinner) form.findViewById(R.id.personEduspinner)).setSelection(1);
        AppRun.settle();
        // the ID card photo, picked from the gallery of the attachment tile
        RecyclerView tiles = form.findViewById(R.id.rei_upload_image);
        // Tapping the photo view in the first attachment tile opens the picker popup whose gallery
        // option AppRun.photo then uses.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        // Writes a real 8 by 8 JPEG to external storage so the gallery pick has an actual file to
        // upload.
        java.io.File photo = new java.io.File(Environment.getExternalStorageDirectory(), "idcard.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppRun.photo(form, R.id.pop_tuku, photo);
        // The upload is followed by a query for the attachment group, whose number AG-9 then goes
        // into the saved form.
        assertTrue(AppRun.waitFor(() -> backend.last("au_file/uploadFiles.action") != null));
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        AppRun.settle();

        form.findViewById(R.id.save_applyjob).performClick();
        AppRun.settle();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/job_saveRecommendInfo.action") != null));
        com.alibaba.fastjson.JSONObject saved = JSON.parseObject(backend.last("hr/job_saveRecommendInfo.action").body);
        assertEquals("F1234567", saved.getString("empNo"));
        assertEquals("李四", saved.getJSONObject("recommend").getString("applicantName"));
        assertEquals("4", saved.getJSONObject("recommend").getString("education"));
        assertEquals("AG-9", saved.getJSONObject("recommend").getString("affixGroupNo"));
        // The recommendation number appears on the form only after the save returns.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[REC-2024-0001]")));

        form.findViewById(R.id.submit_applyjob).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/job_submitRecommendInfo.action") != null));
        // Submitting uses the id returned by the save, 77, as recommendId.
        assertEquals("77", backend.last("hr/job_submitRecommendInfo.action").param("recommendId"));
    }

    /** J11: disciplinary report announcements: the list, then the second report's detail. */
    @Test
    public void disciplinaryReportsAndDetail() throws Exception {
        AppRun.data("disreport");
        Activity list = AppRun.openMenu(AppRun.home(), "奖惩公告");
        assertEquals(DisReportPubActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[JC-2024-002]")));
        ListView reports = list.findViewById(R.id.report_pub_list);
        // Position 1 with id 1 opens the second report, JC-2024-002, whose number is then sent as
        // reportNo.
        reports.performItemClick(reports.getAdapter().getView(1, null, reports), 1, 1);
        Activity detail = started(list, DisReportDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[书面警告一次]")));
        System.out.println(AppRun.screen(detail));
        assertEquals("JC-2024-002", backend.last("au/employeeSearch_queryEmpDisReportDetail.action").param("reportNo"));
        assertTrue(AppRun.screen(detail).contains("[生产线违规操作]") && AppRun.screen(detail).contains("[第十二条]"));
    }

    /** J30: "活动前沿": the events with my sign-up, and the vote list on the second tab. */
    @Test
    public void eventsAndVotes() throws Exception {
        AppRun.data("events");
        Activity events = AppRun.openMenu(AppRun.home(), "活动前沿");
        assertEquals(ActivityPartyRecordActivity.class, events.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(events).contains("[春季登山] [2024.03.01 - 2024.03.10] [50人] [12人]")));
        // Takes the first RecyclerView in the window that has an adapter, which is the hot-events
        // list.
        RecyclerView hot = find(events.getWindow().getDecorView(), RecyclerView.class, r -> r.getAdapter() != null);
        assertTrue(AppRun.waitFor(() -> hot.getAdapter().getItemCount() >= 2));
        // all rows on a phone-sized screen: an event whose sign-up has no end date shows its start alone
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 1920);
        // When there is no end date the text keeps the separator and simply leaves the end empty.
        assertEquals("2024.05.01 - ", ((TextView) hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.activity_date)).getText().toString());
        // The event list asks for page 1 in the JSON body.
        assertEquals(1, JSON.parseObject(backend.last("party/activity_queryActivityList.action").body).getIntValue("page"));
        ((ViewGroup) events.findViewById(R.id.tab_activity)).getChildAt(2).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(events).contains("优秀员工评选")));
        System.out.println(AppRun.screen(events));
    }

    /** J28: the e-book list, a tap downloads the book and opens it in the reader, which records the read. */
    @Test
    public void ebookOpensInTheReader() throws Exception {
        AppRun.data("ebooks");
        Activity home = AppRun.home();
        Activity ebooks = AppRun.openMenu(home, "电子图书");
        assertEquals(LibraryAllElebookActivity.class, ebooks.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ebooks).contains("[时间简史]")));
        System.out.println(AppRun.screen(ebooks));
        // Here the page goes as the URL parameter "page", unlike the event list, which sends it in
        // the body.
        assertEquals("1", backend.last("party/library_queryEbooks.action").param("page"));

        // Takes the first ListView with more than one row; the loop below skips rows whose item is
        // not a BkEbook and stops at the first book.
        ListView list = find(ebooks.getWindow().getDecorView(), ListView.class, l -> l.getAdapter() != null && l.getAdapter().getCount() > 1);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof BkEbook)) {
            row++;
        }
        // Storage is marked mounted before the tap, so the app sees it as available when it
        // downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tapping the book first asks for its download path, sending the book id 7.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_queryEbookDownloadPath.action") != null));
        assertEquals("7", backend.last("party/library_queryEbookDownloadPath.action").param("bookId"));
        AppRun.settle();
        // A dialog may or may not appear after the download request; when one is showing, its
        // negative button is pressed to continue.
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        if (mobile != null && mobile.isShowing()) {
            mobile.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        Activity[] reader = new Activity[1];
        // started is retried inside waitFor because the reader screen opens only after the
        // download finishes.
        assertTrue(AppRun.waitFor(() -> (reader[0] = started(ebooks, LibPDFViewActivity.class)) != null));
        assertEquals(LibPDFViewActivity.class, reader[0].getClass());
        // Opening the reader sends a click-count update for the same book id.
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_updateEbookClickNum.action") != null));
        assertEquals("7", backend.last("party/library_updateEbookClickNum.action").param("bookId"));
        // Finishing the reader is what sends the reading progress, with the book id nested under
        // "bkEbook".
        reader[0].finish();
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_saveEbookReadRate.action") != null));
        assertEquals(7, JSON.parseObject(backend.last("party/library_saveEbookReadRate.action").body)
                .getJSONObject("bkEbook").getIntValue("bkEbookId"));
    }

    /** Starts the screen of the given type that was asked for last, or null; other started screens are passed over. */
    private static Activity started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        // Each intent read is removed from the shadow's queue, in the order the shadow hands them
        // out. Ones of another type are printed and dropped, so a later call cannot find them.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                try {
                    // Starts the matching screen through AppRun and returns it; a missing class
                    // becomes an AssertionError, so callers need not declare the checked
                    // exception.
                    return AppRun.start(intent);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            System.out.println("passed over " + intent);
        }
        // When no queued intent matches, the result is null, which callers either assert or,
        // inside waitFor, retry.
        return null;
    }

    /** The first view of the given type under root that matches. */
    private static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> match) {
        // Depth-first, pre-order: the root is tested before its children, and children in index
        // order, so the earliest matching view in layout order wins.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers that use the result at once then fail with a
        // NullPointerException.
        return null;
    }
}
