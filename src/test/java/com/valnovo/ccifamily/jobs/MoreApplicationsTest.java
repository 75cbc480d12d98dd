/*
 * Robolectric tests that drive three application flows from the home menu: an internal job
 * application, a bank-card change, and succour applications. Each test steps through real
 * activities with the AppRun helpers, waits for asynchronously loaded text, and checks both what
 * the screens show and what requests reached the backend. The backend field is taken fresh in
 * setUp and read by every assertion about requests, usually through last(path), which gives the
 * newest request whose path matches. The private helpers settle the main looper after each tap, so
 * the next started activity, toast or request can be read right after they return.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.CardApplyActivity;
import com.valnovo.ccifamily.activity.CardApplyDetailActivity;
import com.valnovo.ccifamily.activity.DifficultHelpActivity;
import com.valnovo.ccifamily.activity.DifficultHelpAllActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.InReJobsDetailsActivity;
import com.valnovo.ccifamily.activity.InReJobsListActivity;
import com.valnovo.ccifamily.activity.InnerRecruitDetailActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;
import com.valnovo.ccifamily.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendStandIn;

/** Bank-card change, succour applications, internal transfer application: from the launcher through the home menu grid. */
@RunWith(RobolectricTestRunner.class)
public class MoreApplicationsTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Assigned before every test, so the request assertions read from the backend AppRun hands
        // out for that run.
        backend = AppRun.backend();
    }

    /** J26: an internal job (type B) → the application form; an incomplete form is not saved; save, then submit into the workflow. */
    @Test
    public void applyForInternalTransferJob() throws Exception {
        // Both named data sets are loaded before the home screen is opened.
        AppRun.data("recruit");
        AppRun.data("inner-recruit");
        Activity notes = AppRun.openMenu(AppRun.home(), "内部招募");
        // The menu first opens a notes screen, and its okBtn leads on to the job list.
        notes.findViewById(R.id.okBtn).performClick();
        Activity jobs = started(notes, InReJobsListActivity.class);
        // The list fills asynchronously, so waitFor polls until the first job's title is shown
        // before row 0 is tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(jobs).contains("[测试工程师]")));
        ((RecyclerView) jobs.findViewById(R.id.inre_recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity job = started(jobs, InReJobsDetailsActivity.class);
        job.findViewById(R.id.confirm).performClick();
        InnerRecruitDetailActivity form = (InnerRecruitDetailActivity) started(job, InnerRecruitDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[F1234567 - 王小明]")));
        // The attachment-demand query carries form number HRM117, the same number later handed to
        // the workflow screen.
        assertEquals("HRM117", backend.last("au_file/queryAffixDemand.action").param("formNo"));

        // nothing filled in: no save
        int sent = backend.requests().size();
        click(form, "保存");
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("job_saveRecruitInfo.action")));

        // The performance field is filled from a picker: index 1 is chosen, and the jixiao value
        // asserted in the saved body is not typed anywhere else in this test.
        click(form, "请点击进行获取");
        AppRun.pick(1);
        field(form, "个人评价").setText("认真负责");
        field(form, "到岗天数").setText("7");
        // Attaching a photo uploads it and queries the affix group, so the saved body can carry an
        // affixGroupNo.
        takePhoto(form);
        // no work experience yet: no save
        sent = backend.requests().size();
        click(form, "保存");
        assertTrue(backend.requests().stream().skip(sent).noneMatch(r -> r.path.endsWith("job_saveRecruitInfo.action")));

        click(form, "+ 添加工作经验");
        // The new experience row is found through the parent of its 删除 button; children 0 and 1
        // are date fields opened by a tap, and 2 to 5 are text inputs.
        ViewGroup row = (ViewGroup) AppRun.find(form.getWindow().getDecorView(), "删除").getParent();
        row.getChildAt(0).performClick();
        AppRun.date(2020, 1, 1);
        row.getChildAt(1).performClick();
        AppRun.date(2022, 1, 1);
        ((EditText) row.getChildAt(2)).setText("甲公司");
        ((EditText) row.getChildAt(3)).setText("测试员");
        ((EditText) row.getChildAt(4)).setText("测试");
        ((EditText) row.getChildAt(5)).setText("零缺陷");

        click(form, "保存");
        // Matches the path with its hr/ prefix; waitFor is needed because the save is sent
        // asynchronously.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/job_saveRecruitInfo.action") != null));
        // The body is JSON with empNo at the top level and the form's values nested under
        // "recruit".
        JSONObject saved = JSON.parseObject(backend.last("hr/job_saveRecruitInfo.action").body);
        assertEquals("F1234567", saved.getString("empNo"));
        JSONObject recruit = saved.getJSONObject("recruit");
        assertEquals("J1", recruit.getString("jobInfoId"));
        assertEquals("B良好", recruit.getString("jixiao"));
        assertEquals("认真负责", recruit.getString("pingjia"));
        assertEquals("7", recruit.getString("tianshu"));
        assertEquals("AG-21", recruit.getString("affixGroupNo"));
        assertEquals("甲公司", recruit.getJSONArray("jobExperienceList").getJSONObject(0).getString("company"));
        // The application number appears only after the save has been answered.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[NBZM2024060001]")));

        click(form, "提交");
        // Submit first asks job_queryIsApply for the same job id J1 that was saved as jobInfoId.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/job_queryIsApply.action") != null));
        assertEquals("J1", backend.last("hr/job_queryIsApply.action").param("jobInfoId"));
        AppRun.settle();
        Activity flow = started(form, FragmentWorkflowActivity.class);
        // The workflow screen gets the form number and the header id 31 as intent extras.
        assertEquals("HRM117", flow.getIntent().getStringExtra("FormNo"));
        assertEquals("31", flow.getIntent().getStringExtra("HId"));
        // The double brackets mean the shown text itself is bracketed.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(flow).contains("[[经理审核]]")));
    }

    /** J7: bank-card change: the list, a new application; a short card number is refused; branch lookup, photos, save, submit. */
    @Test
    public void bankCardChangeSaveAndSubmit() throws Exception {
        AppRun.data("bank-card");
        Activity home = AppRun.home();
        // Gesture is switched off in the app's stored settings before the menu opens.
        AppUtil.saveGestureEnabled(RuntimeEnvironment.getApplication(), false);
        Activity list = AppRun.openMenu(home, "银行卡变更");
        assertEquals(CardApplyActivity.class, list.getClass());
        // Both existing applications must be listed before a new one is started.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[YHK2024020001]") && AppRun.screen(list).contains("[YHK2024010001]")));

        // The "new" options item; the leave list and the complaint list use the same id.
        shadowOf(list).getOptionsMenu().performIdentifierAction(R.id.menu_item_new_qingjia, 0);
        Activity form = started(list, CardApplyDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[F1234567 - 王小明]")));
        AppRun.settle();
        // The whole screen text is the failure message, so a miss shows what was actually on
        // screen.
        assertTrue(AppRun.screen(form), AppRun.screen(form).contains("[富士康科技]") && AppRun.screen(form).contains("[6216600000000000001]"));
        assertEquals("C1", backend.last("certificateApply_queryColumnDescBySiteno.action").param("columnName"));

        ((EditText) form.findViewById(R.id.detail_nowbankno)).setText("62170000");
        ((EditText) form.findViewById(R.id.subbranch_code)).setText("105584000123");
        assertTrue(AppRun.waitFor(() -> "建设银行深圳龙华支行".equals(((TextView) form.findViewById(R.id.subbranch_name)).getText().toString())));
        assertEquals("105584000123", backend.last("DebitCardApply_queryBankBranchInfo.action").param("branchNo"));
        // The city picker's entry at index 1 is the city asserted in the saved body.
        form.findViewById(R.id.subbranch_city).performClick();
        AppRun.pick(1);
        // The eight-digit card number is refused with a toast, which settle makes readable.
        form.findViewById(R.id.save_btn).performClick();
        AppRun.settle();
        assertEquals("银行账号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.detail_nowbankno)).setText("6217000000000000003");

        // After the photo, the full nineteen-digit number is saved.
        takePhoto(form);
        form.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("DebitCardApply_insertDebitCard.action") != null));
        BackendStandIn.Request insert = backend.last("DebitCardApply_insertDebitCard.action");
        assertEquals("D100", insert.param("deptNo"));
        // Card data is nested under "debitB"; currentBankName is never typed by the test.
        JSONObject debit = JSON.parseObject(insert.body).getJSONObject("debitB");
        assertEquals("6217000000000000003", debit.getString("currentBankCardNo"));
        assertEquals("建设银行", debit.getString("currentBankName"));
        assertEquals("广州市", debit.getString("city"));
        assertEquals("AG-43", debit.getString("affixGroupNo"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[YHK2024060001]")));

        // This tap sends a state change with state 1 for header id 43, after which the form
        // finishes.
        form.findViewById(R.id.detail_qianshou).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("DebitCardApply_updateDebitCardState.action") != null));
        assertEquals("43", backend.last("DebitCardApply_updateDebitCardState.action").param("debitCardApplyHId"));
        assertEquals("1", backend.last("DebitCardApply_updateDebitCardState.action").param("state"));
        assertTrue(AppRun.waitFor(form::isFinishing));
    }

    /** J10 succour: the overview's tabs, 查看全部 (the per-type list), and an application made on its web page, which reloads the overview. */
    @Test
    public void succourOverviewListAndApplication() throws Exception {
        // homeWith opens the home screen with the succour data set.
        Activity help = AppRun.openMenu(AppRun.homeWith("succour"), "困难帮扶");
        assertEquals(DifficultHelpActivity.class, help.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(help).contains("[KNBF2026050001-王小明]")));
        String screen = AppRun.screen(help);
        // All eight type tabs in their order, the first application's details, and the apply
        // button.
        assertTrue(screen, screen.contains("[特困員工救助] [直系親屬救助] [住院生病探視] [住院生育探視] [親屬去世慰問] [特困員工家庭走訪] [員工直系親屬走訪] [員工新婚祝福]")
                && screen.contains("[困难描述:] [父亲住院手术] [2026年05月06日]") && screen.contains("[我要申請]"));
        // The actor query carries the logged-in employee's token.
        assertEquals("tok-F1234567", backend.last("party/succour_queryLoginUserActor.action").token);

        // the last tab: its page, and no apply button for one who is no group leader
        click(help, "員工新婚祝福");
        // The last of the eight tabs has index 7 (counting from 0).
        assertTrue(AppRun.waitFor(() -> AppRun.screen(help).contains("[XHZF2026040002-王小明]")));
        // On that tab the apply button is hidden for this user.
        assertEquals(View.GONE, help.findViewById(R.id.requestBtn).getVisibility());
        ViewPager pager = help.findViewById(R.id.ins_viewPager);
        assertEquals(7, pager.getCurrentItem());
        // Back to the first tab (index 0), where the apply button shows again.
        click(help, "特困員工救助");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, help.findViewById(R.id.requestBtn).getVisibility());

        // 查看全部: every application of the type, with its reject reason
        View first = null;
        // The ViewPager keeps several pages as children; the loop keeps the page holding the first
        // type's description, so 查看全部 is tapped on that type's page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppRun.find(pager.getChildAt(i), "員工因患重大疾病導致家庭困難，近一年內自費醫療金額超過1萬元") != null) {
                first = pager.getChildAt(i);
            }
        }
        click(first, "查看全部");
        // The per-type list opens with that type's title, its applications and a reject reason.
        Activity all = started(help, DifficultHelpAllActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(all).contains("[KNBF2025110003 - 王小明]")));
        assertTrue(AppRun.screen(all), AppRun.screen(all).contains("[缺少诊断证明]"));
        assertEquals("特困員工救助記錄", all.getTitle().toString());
        BackendStandIn.Request list = backend.last("party/succour_querySucApplyByApplyNo.action");
        // The list request body asks for succourType 1, page 1 and 20 rows.
        assertTrue(list.body, list.body.contains("\"succourType\":\"1\"") && list.body.contains("\"page\":1") && list.body.contains("\"limit\":20"));

        // an application on the type's web page; the page finishes and the overview shows it
        click(help, "我要申請");
        Activity page = started(help, WebPageActivity.class);
        AppRun.settle();
        ShadowWebView web = shadowOf((WebView) AppRun.find(page.getWindow().getDecorView(), WebView.class));
        // The page URL is the backend origin plus the apply page's path with jumpView=Y.
        assertEquals(AppRun.backend.origin() + "/cczj/main/employeService/helping/dilemmaEmpApply.jsp?jumpView=Y", web.getLastLoadedUrl());
        // The answer for the overview's reload is registered before the page sends its finish
        // message.
        AppRun.answer("cczj/party/succour_querySucApplyByEmp.action", "{\"desttiuieSuccourApplyList\":[{\"succourApplyId\":80,"
                + "\"applyNo\":\"KNBF2026060002\",\"applyEmpName\":\"王小明\",\"empNo\":\"F1234567\",\"empName\":\"王小明\",\"succourType\":\"1\",\"state\":\"0\"}]}");
        ((WebPageFragment.JsBridge) web.getJavascriptInterface("android")).messageHandlers("finish", "{\"succourApplyId\":80}");
        AppRun.settle();
        assertTrue(page.isFinishing());
        // receiveResult hands the page's result code and intent to the overview's
        // onActivityResult, which reloads and shows the new application.
        shadowOf(help).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(help).contains("[KNBF2026060002-王小明]")));
    }

    /**
     * Settles, takes the next activity started from `from`, and asserts it exists and has exactly
     * this class (a subclass fails).
     */
    private static Activity started(Activity from, Class<? extends Activity> type) throws Exception {
        AppRun.settle();
        Activity next = AppRun.next(from);
        assertNotNull(type.getSimpleName() + " started", next);
        assertEquals(type, next.getClass());
        return next;
    }

    /** The input beside a label of the form. */
    private static EditText field(Activity screen, String label) {
        // The label's parent holds the input as its child at index 1.
        return (EditText) ((ViewGroup) AppRun.find(screen.getWindow().getDecorView(), label).getParent()).getChildAt(1);
    }

    /**
     * The attachment tile, the popup's 拍照 (the picker's camera, request 233), then the path of a
     * small photo handed back as the picker does; the form uploads it (queryAffix).
     */
    private void takePhoto(Activity form) throws Exception {
        // An 8 by 8 JPEG at quality 90 is written to temp.jpg in external storage before the
        // picker hands its path back.
        java.io.File photo = new java.io.File(Environment.getExternalStorageDirectory(), "temp.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tile opens the popup; AppRun.photo answers its 拍照 entry, and the test waits for the
        // affix query that follows the upload.
        form.findViewById(R.id.filePhoto).performClick();
        AppRun.photo(form, R.id.pop_paizhao, photo);
        assertTrue(AppRun.waitFor(() -> backend.last("hr/queryAffix.action") != null));
        AppRun.settle();
    }

    /** A tap on the view with this text (or hint) on the screen. */
    private static void click(Activity screen, String text) throws Exception {
        // Searches the whole window through its decor view.
        click(screen.getWindow().getDecorView(), text);
    }

    /** A tap on the view with this text (or hint) inside the given view. */
    private static void click(View root, String text) throws Exception {
        View view = AppRun.find(root, text);
        // The searched text is the failure message when no view is found.
        assertNotNull(text, view);
        view.performClick();
        // Settles so that whatever the tap started can be read right away.
        AppRun.settle();
    }
}
