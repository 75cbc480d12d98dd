/*
 * Robolectric tests that start from the home launcher through AppRun and tap an entry by its
 * label. They follow the opened screens through salary, staff contributions, social-security
 * applications and committee complaints. Every test names its data set with AppRun.data first,
 * directly or through article. It may then replace single answers with AppRun.answer before the
 * screen that asks for them opens. starter reads a stored answer as text, so one field can be
 * patched with String.replace. Each flow is checked on screen text and on the requests read back
 * by path with backend.last. Child screens hand their results back with AppRun.returnResult. Two
 * tests reach an article through article and three reach a theme page through contributeTheme.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.main.employeService.activity.ContributeIndexActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMineActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeThemeActivity;
import com.valnovo.ccifamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeSecondCommentActivity;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeCommentAdapter;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.FundApplyActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuReimburseActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.ccifamily.pubModel.activity.SignNameActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceTransferActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceTransferListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.ccifamily.pubModel.adapter.NormalApplyListAdapter;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.NoteCheckActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.ccifamily.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendStandIn;

/** Salary, attendance extras, contributions, committee/union and social-security jobs, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SalaryInsuranceTest {
    /**
     * Fetched anew before each test and read inside the waitFor lambdas.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /**
     * A wrong gesture 1-2-3 leaves the lock open with a toast counting four tries left. The right
     * gesture 1-2-3-6-9 finishes with RESULT_OK and stores its digits, 12369, which the salary
     * query then sends as handPwd.
     */
    @Test
    public void salaryViewAfterGesture() throws Exception {
        AppRun.data("salary");
        Activity home = AppRun.home();
        AppRun.tap(home, "薪资查询");
        // The gesture secret query is awaited before the opened gesture screen is looked up and
        // checked for the token.
        assertTrue(AppRun.waitFor(() -> backend.last("au/queryCczjUserHandSecret.action") != null));
        Activity gesture = AppRun.opened(GesturePointPasswordActivity.class);
        assertEquals("tok-F1234567", backend.last("au/queryCczjUserHandSecret.action").token);
        AppRun.settle();
        AppRun.draw(gesture, 1, 2, 3);
        assertEquals("输入错误，您还有4次机会", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.screen(gesture).contains("[密码错误]"));
        assertTrue(!gesture.isFinishing());
        // The clock is moved on one second between the failed gesture and the next one.
        AppRun.advance(1000);
        AppRun.draw(gesture, 1, 2, 3, 6, 9);
        assertTrue(gesture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gesture).getResultCode());
        assertEquals("12369", AppUtil.serverTag);
        // The gesture screen's result goes back to home, and only then is the salary detail query
        // expected.
        AppRun.returnResult(home, gesture);

        assertTrue(AppRun.waitFor(() -> backend.last("au/employeeSearch_querySalaryDetail.action") != null));
        assertEquals("12369", backend.last("au/employeeSearch_querySalaryDetail.action").param("handPwd"));
        Activity salary = AppRun.opened(SalaryActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[5321.50]")));
        assertTrue(AppRun.screen(salary).contains("[2024年05月]"));
        assertTrue(AppRun.screen(salary).contains("[4200.00]"));
    }

    /**
     * The SMS route: the gesture secret answers null and gestures are switched off in saved
     * settings, so the salary entry opens the code check instead. validToken is patched to add a
     * phone number. The replace only has an effect if the stored answer contains exactly
     * "portraitPath":"", and without it the telphone check would fail.
     */
    @Test
    public void salaryViewAfterSmsCodeWhenGesturesAreOff() throws Exception {
        AppRun.data("salary");
        AppRun.answer("cczj/au/queryCczjUserHandSecret.action", "{\"userHandSecret\":null}");
        AppRun.answer("cczj/au/validToken.action", starter("cczj/au/validToken.action")
                .replace("\"portraitPath\":\"\"", "\"portraitPath\":\"\",\"mobilePhoneNo\":\"13800001234\""));
        // the server answers the MD5 of the code it sends (246810)
        AppRun.answer("cczj/nau/querySmsCode.action", "{\"smsCode\":\"b6af3f19458ec8e6faff8ee1e0440ecb\"}");
        // Saved before home opens, so the salary entry reads the setting already switched off.
        AppUtil.saveGestureEnabled(RuntimeEnvironment.getApplication(), false);
        Activity home = AppRun.home();
        AppRun.tap(home, "薪资查询");
        Activity sms = AppRun.opened(NoteCheckActivity.class);
        // Confirming with no code entered must give the toast and keep the screen open.
        AppRun.tap(sms, "确定");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        AppRun.tap(sms, "获取验证码");
        assertTrue(AppRun.waitFor(() -> backend.last("nau/querySmsCode.action") != null));
        assertEquals("13800001234", backend.last("nau/querySmsCode.action").param("telphone"));
        AppRun.settle();
        ((EditText) AppRun.find(sms.getWindow().getDecorView(), EditText.class)).setText("246810");
        AppRun.tap(sms, "确定");
        assertTrue(sms.isFinishing());
        AppRun.returnResult(home, sms);

        assertTrue(AppRun.waitFor(() -> backend.last("au/employeeSearch_querySalaryDetail.action") != null));
        Activity salary = AppRun.opened(SalaryActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(salary).contains("[5321.50]")));
    }

    /** Home → 员工投稿 → the article 厂区的春天, its comments loaded. */
    private Activity article() throws Exception {
        AppRun.data("contribute");
        Activity home = AppRun.home();
        AppRun.tap(home, "员工投稿");
        Activity index = AppRun.opened(ContributeIndexActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(index).contains("[厂区的春天]")));
        String shown = AppRun.screen(index);
        assertTrue(shown, shown.contains("[身边好人]") && shown.contains("[摄影天地]"));
        // The article list asks for 20 rows per page.
        assertEquals("20", backend.last("hr/Contribute_queryContributeRecordByTypeNo.action").param("pageSize"));

        // The tap is limited to the recycler_view subtree, so the title is matched among article
        // rows only.
        AppRun.tap(index.findViewById(R.id.recycler_view), "厂区的春天");
        Activity article = AppRun.opened(ContributeMainTextActivity.class);
        // the comments sit below the article (scrolled to): the list's rows
        ContributeCommentAdapter comments = (ContributeCommentAdapter) ((RecyclerView) article.findViewById(R.id.comment_view)).getAdapter();
        // Exactly one comment must be loaded before the article is handed back; callers read row
        // 0.
        assertTrue(AppRun.waitFor(() -> comments.getData().size() == 1));
        return article;
    }

    /**
     * Reading the article raises its scan count (id 501, shown as 11), a praise raises the praise
     * count to 4, and an empty comment sends nothing. A written comment is saved with the article
     * id, and the comments are then read again.
     */
    @Test
    public void contributionsHomeReadLikeAndComment() throws Exception {
        Activity article = article();
        ContributeCommentAdapter comments = (ContributeCommentAdapter) ((RecyclerView) article.findViewById(R.id.comment_view)).getAdapter();
        assertEquals("拍得真好", comments.getData().get(0).getMsgContent());
        assertTrue(AppRun.screen(article).contains("[春天来了，厂区的樱花开了。]"));
        assertEquals("501", backend.last("hr/Contribute_updateScanNum.action").param("userContributeId"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(article).contains("[11]")));

        article.findViewById(R.id.article_praise_layout).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/Contribute_insertPraiseMessage.action") != null));
        assertTrue(AppRun.waitFor(() -> "4".contentEquals(((TextView) article.findViewById(R.id.article_praise_count)).getText())));

        article.findViewById(R.id.send_comment).performClick();
        AppRun.settle();
        assertNull("an empty comment is not sent", backend.last("hr/Contribute_saveContMessage.action"));
        ((TextView) article.findViewById(R.id.message_content)).setText("赞一个");
        // The current list object is kept to be compared by reference: a new list in the adapter
        // shows that the comments were read again after the save.
        Object shown = comments.getData();
        article.findViewById(R.id.send_comment).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/Contribute_saveContMessage.action") != null));
        String body = backend.last("hr/Contribute_saveContMessage.action").body;
        assertTrue(body, body.contains("\"msgContent\":\"赞一个\"") && body.contains("\"userContributeId\":501"));
        // the comments are read again once it is saved: their reply is shown and laid out here, not in the next test
        assertTrue(AppRun.waitFor(() -> comments.getData() != shown && !article.findViewById(R.id.comment_view).isLayoutRequested()));
    }

    /**
     * A text article for the theme 身边好人: the photo fields stay hidden; saved under the theme, submitted, then
     * my articles and my excellent ones.
     */
    @Test
    public void textArticleSavedSubmittedAndListed() throws Exception {
        AppRun.data("contribute");
        Activity theme = contributeTheme("身边好人");
        theme.findViewById(R.id.contribute_theme_tougao_btn).performClick();
        Activity form = AppRun.opened(IwantContributeActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[龙华事务处]")));
        // For the text theme (type A) the photo date field is not shown.
        assertFalse(form.findViewById(R.id.article_time).isShown());
        ((TextView) form.findViewById(R.id.article_name)).setText("食堂阿姨");
        ((TextView) form.findViewById(R.id.article_content)).setText("每天多给一勺菜。");
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        form.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/Contribute_saveContributeUserInfo.action") != null));
        // The save body is JSON; its contributeUserInfo object carries the theme id 1, type A and
        // the text.
        JSONObject saved = JSON.parseObject(backend.last("hr/Contribute_saveContributeUserInfo.action").body).getJSONObject("contributeUserInfo");
        assertEquals(1, saved.getIntValue("contributeInfoId"));
        assertEquals("A", saved.getString("contributeType"));
        assertEquals("每天多给一勺菜。", saved.getString("contributeArticle"));

        // Submit becomes enabled only after the save has been answered, so it is awaited before
        // the click.
        assertTrue(AppRun.waitFor(() -> form.findViewById(R.id.submit_btn).isEnabled()));
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing));
        // The submit names the saved article by id 601 with state S.
        assertEquals("601", backend.last("hr/Contribute_submitContributeUserInfo.action").param("userContributeId"));
        assertEquals("S", backend.last("hr/Contribute_submitContributeUserInfo.action").param("state"));
        // The form's result goes back to the theme page, which then opens my articles.
        AppRun.returnResult(theme, form);
        Activity mine = AppRun.opened(ContributeMineActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[食堂阿姨]")));
        // The choice layout switches the list to my excellent articles, queried by employee
        // number.
        mine.findViewById(R.id.article_choice_layout).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[夜班的灯]")));
        assertEquals("F1234567", backend.last("hr/Contribute_queryExcellentRecordByEmpNo.action").param("empNo"));
    }

    /** A photo for the theme 摄影天地: the picture picked and uploaded, its date, place and introduction, saved. */
    @Test
    public void photoContributionSaved() throws Exception {
        AppRun.data("contribute");
        Activity theme = contributeTheme("摄影天地");
        theme.findViewById(R.id.contribute_theme_tougao_btn).performClick();
        Activity form = AppRun.opened(IwantContributeActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[龙华事务处]")));
        // For the photo theme the date field is shown.
        assertTrue(form.findViewById(R.id.article_time).isShown());

        RecyclerView tiles = form.findViewById(R.id.upload_image);
        // The tile list is measured and laid out at 1080×400, so it creates its view holders;
        // without a layout, position 0 would have no holder.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 400);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        // the picker answers with the path of the picture the user picked
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "morning.jpg");
        // A real file is written, so the upload after the pick has bytes to send.
        Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));
        AppRun.photo(form, R.id.pop_tuku, photo);
        assertTrue(AppRun.waitFor(() -> backend.last("au_file/uploadFiles.action") != null));
        assertEquals("contributeFile", backend.last("au_file/uploadFiles.action").param("dir"));
        // After the upload, the tile list must hold more than its first tile.
        assertTrue(AppRun.waitFor(() -> tiles.getAdapter().getItemCount() > 1));

        ((TextView) form.findViewById(R.id.article_name)).setText("车间晨光");
        // The date dialog is accepted with its preset date, so photoDate below is only checked as
        // present.
        form.findViewById(R.id.article_time).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        ((TextView) form.findViewById(R.id.article_place)).setText("二号车间");
        ((TextView) form.findViewById(R.id.article_introduction)).setText("清晨的第一缕光");
        form.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/Contribute_saveContributeUserInfo.action") != null));
        JSONObject saved = JSON.parseObject(backend.last("hr/Contribute_saveContributeUserInfo.action").body).getJSONObject("contributeUserInfo");
        assertEquals("B", saved.getString("contributeType"));
        assertEquals(2, saved.getIntValue("contributeInfoId"));
        // The saved photo record has type B, theme id 2, file group AG-61, and the place and
        // introduction typed above.
        assertEquals("AG-61", saved.getString("affixGroupNo"));
        assertEquals("二号车间", saved.getString("photoPlace"));
        assertEquals("清晨的第一缕光", saved.getString("contributeDesc"));
        assertNotNull(saved.getString("photoDate"));
    }

    /** A theme with no end date takes articles; its form saves no new article while the personal info is missing. */
    @Test
    public void openThemeFormWaitsForPersonalInfo() throws Exception {
        AppRun.data("contribute");
        // The only theme has a start date and no end date; its form must still open for articles.
        AppRun.answer("cczj/hr/Contribute_queryContributeInfo.action", "{\"contributeInfoList\":[{\"contributeInfoId\":1,"
                + "\"contributeSubject\":\"身边好人\",\"contributeNo\":\"T01\",\"contributeType\":\"A\",\"startDate\":\"2024-01-01T00:00:00\"}],"
                + "\"imgInfoList\":[]}");
        // The personal info query answers with an error.
        AppRun.answer("cczj/hr/personalApply_queryPersonalInfo.action", "{\"error\":\"true\",\"errormessage\":\"系统繁忙\"}");
        Activity theme = contributeTheme("身边好人");
        theme.findViewById(R.id.contribute_theme_tougao_btn).performClick();
        Activity form = AppRun.opened(IwantContributeActivity.class);
        // The personal info request is awaited and then settled, so the error answer has been
        // handled before saving is tried.
        assertTrue(AppRun.waitFor(() -> backend.last("hr/personalApply_queryPersonalInfo.action") != null));
        AppRun.settle();
        ((TextView) form.findViewById(R.id.article_name)).setText("食堂阿姨");
        ((TextView) form.findViewById(R.id.article_content)).setText("每天多给一勺菜。");
        form.findViewById(R.id.save_btn).performClick();
        AppRun.settle();
        // Saving shows the missing-info message and records no save request.
        assertTrue(AppRun.screen(form), AppRun.screen(form).contains("[个人信息未加载，请稍后重试]"));
        assertNull(backend.last("hr/Contribute_saveContributeUserInfo.action"));
    }

    /** An article whose text ends with the mark of its first photo, with a second photo: its text once, no mark. */
    @Test
    public void articleTextEndingWithPhotoMark() throws Exception {
        AppRun.data("contribute");
        // One article whose text ends with a mark, with two attached files; the screen must show
        // the text once and without the mark.
        AppRun.answer("cczj/hr/Contribute_queryContributeRecordByTypeNo.action", "{\"total\":1,\"contributeUserInfoList\":[{\"userContributeId\":502,"
                + "\"contributeName\":\"夜班路上\",\"contributeSubject\":\"身边好人\",\"contributeType\":\"A\",\"contributeArticle\":\"凌晨的班车。附圖1\","
                + "\"empNo\":\"F7654322\",\"empName\":\"张伟\",\"status\":\"2\",\"scanNum\":4,\"userContNum\":0,\"userPraiseNum\":0,\"isPraise\":\"N\","
                + "\"fileInfoList\":[{\"filePath\":\"contribute/2024\",\"fileName\":\"bus.jpg\"},{\"filePath\":\"contribute/2024\",\"fileName\":\"road.jpg\"}]}]}");
        AppRun.tap(AppRun.home(), "员工投稿");
        Activity index = AppRun.opened(ContributeIndexActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(index).contains("[夜班路上]")));
        AppRun.tap(index.findViewById(R.id.recycler_view), "夜班路上");
        Activity article = AppRun.opened(ContributeMainTextActivity.class);
        String shown = AppRun.screen(article);
        assertTrue(shown, shown.contains("[凌晨的班车。]") && !shown.contains("附圖"));
        // the comments' late reply is laid out here, not in the next test
        ContributeCommentAdapter comments = (ContributeCommentAdapter) ((RecyclerView) article.findViewById(R.id.comment_view)).getAdapter();
        // Waiting for the comment and settling keeps the comment answer's layout inside this test.
        assertTrue(AppRun.waitFor(() -> comments.getData().size() == 1));
        AppRun.settle();
    }

    /** A comment's replies: a reply to it (to its writer, under it), then my own reply deleted. */
    @Test
    public void contributionReplyAndDelete() throws Exception {
        Activity article = article();
        RecyclerView comments = article.findViewById(R.id.comment_view);
        // the article's screen laid out phone-sized: the comment list gets room below the article
        View screen = article.getWindow().getDecorView();
        // A phone-sized layout of the whole screen gives the comment list room below the article.
        // Without it, the list has no height and no child row to click.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue("the comment list has no room", comments.getHeight() > 0);
        comments.getChildAt(0).findViewById(R.id.comment_reply_count).performClick();
        Activity replies = AppRun.opened(ContributeSecondCommentActivity.class);
        RecyclerView list = replies.findViewById(R.id.comment_view);
        // The wait needs both one item in the adapter and one laid-out child, because
        // getChildAt(0) is used for the delete below.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertEquals("71", backend.last("hr/Contribute_querySecondContMessage.action").param("messageId"));

        ((TextView) replies.findViewById(R.id.message_content)).setText("同感");
        replies.findViewById(R.id.send_comment).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("hr/Contribute_saveReplyMessage.action") != null));
        // The reply is sent as JSON under contMessage, pointing at main comment 71 and addressed
        // to that comment's writer, F1111111.
        JSONObject sent = JSON.parseObject(backend.last("hr/Contribute_saveReplyMessage.action").body).getJSONObject("contMessage");
        assertEquals("同感", sent.getString("msgContent"));
        assertEquals("71", sent.getString("mainMessageId"));
        assertEquals("F1111111", sent.getString("receiver"));

        // Deleting the first reply asks for confirmation; after the positive button, the delete
        // sends that reply's id, 81.
        list.getChildAt(0).findViewById(R.id.comment_del).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "刪除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("81", backend.last("hr/Contribute_deleteContMessage.action").param("messageId"));
    }

    /**
     * The pension transfer records open with type A, are queried with type A and show two rows.
     * The open record is submitted unchanged with its id 31 and state 1.
     */
    @Test
    public void socialSecurityIndexOpensPensionTransferRecords() throws Exception {
        AppRun.data("insurance");
        Activity home = AppRun.home();
        AppRun.tap(home, "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        AppRun.tap(index, "养老保险转移");
        Activity list = AppRun.opened(InsuranceTransferListActivity.class);
        assertEquals("A", list.getIntent().getStringExtra("pType"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[IT20240501]")));
        NormalApplyListAdapter rows = (NormalApplyListAdapter) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(2, rows.getData().size());
        String shown = AppRun.screen(list);
        assertTrue(shown, shown.contains("[IT20240501]") && shown.contains("[申请日期：2024-05-01]") && shown.contains("[开立]"));
        BackendStandIn.Request sent = backend.last("hr/insuTransfer_queryTransferRecs.action");
        assertEquals("A", sent.param("insuranceType"));
        assertEquals("tok-F1234567", sent.token);

        // the open record, submitted as it stands
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.into_button).performClick();
        Activity form = AppRun.opened(InsuranceTransferActivity.class);
        AppRun.settle();
        // Submit is pressed on the form as loaded, with no fields changed.
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppRun.waitFor(form::isFinishing));
        assertEquals("转移申请已提交！", ShadowToast.getTextOfLatestToast());
        assertEquals("31", backend.last("hr/insuTransfer_submitTransfer.action").param("id"));
        assertEquals("1", backend.last("hr/insuTransfer_submitTransfer.action").param("state"));
    }

    /** 养老保险转移 → new: a transfer in (type 2) is not saved without the institution it comes from; save stays at hand. */
    @Test
    public void pensionTransferInNeedsItsSourceInstitution() throws Exception {
        AppRun.data("insurance");
        // Only two transfer types are answered, so the picker offers exactly these two.
        AppRun.answer("cczj/hr/certificateApply_queryColumnDesc.action",
                "{\"types\":[{\"columnValue\":\"1\",\"valueDesc\":\"省内转移\"},{\"columnValue\":\"2\",\"valueDesc\":\"跨省转入\"}]}");
        AppRun.tap(AppRun.home(), "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        AppRun.tap(index, "养老保险转移");
        Activity list = AppRun.opened(InsuranceTransferListActivity.class);
        AppRun.settle();
        // The new record comes from the options menu item, not from a row.
        shadowOf(list).clickMenuItem(R.id.menu_item_new);
        Activity form = AppRun.opened(InsuranceTransferActivity.class);
        AppRun.settle();
        form.findViewById(R.id.transfer_type_select).performClick();
        AppRun.pick("跨省转入");
        // Saving a cross-province transfer in with no source institution gives the toast and
        // leaves save enabled. After settling, no save request has been recorded.
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("转出机构名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        AppRun.settle();
        assertNull(backend.last("hr/insuTransfer_saveTransfer.action"));
    }

    /** 社保公积金 (M0029): the payments, each row its labelled values, an empty one left out. */
    @Test
    public void insurancePaymentsAreListed() throws Exception {
        AppRun.data("insurance");
        AppRun.tap(AppRun.home(), "社保公积金");
        Activity list = AppRun.opened(InsuranceActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two payment rows must be loaded before the screen text is read.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        String shown = AppRun.screen(list);
        // Each row shows label and value pairs in order; a label with no value would not appear.
        assertTrue(shown, shown.contains("[参保类型： ] [养老保险] [缴费种类： ] [基本养老] [缴费基数： ] [5000.00] [个人缴费： ] [400.00]")
                && shown.contains("[缴费年月： ] [2024-05]"));
        assertEquals("1", backend.last("au/employeeSearch_queryInsurance.action").param("page"));
    }

    /** 住房公积金支取 for a house (reason B): the open record submitted with the user's signature drawn on the pad. */
    @Test
    public void fundWithdrawalSignedAndSubmitted() throws Exception {
        AppRun.data("insurance");
        // The fund-withdraw data is added after the insurance data.
        AppRun.data("fund-withdraw");
        // a phone with its storage mounted: the pad saves the signature there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRun.tap(AppRun.home(), "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        index.findViewById(R.id.fund_withdraw).performClick();
        Activity list = AppRun.opened(FundApplyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one record row must be laid out before its into_button is clicked.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).findViewById(R.id.into_button).performClick();
        Activity form = AppRun.opened(FundApplyActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[购房]") && AppRun.screen(form).contains("[工商银行]")));
        // The form's attachments must be loaded, shown as more than one tile, before submit.
        assertTrue(AppRun.waitFor(() -> ((RecyclerView) form.findViewById(R.id.upload_image)).getAdapter().getItemCount() > 1));
        // On this record, submit opens the signature pad first; the request is only sent after the
        // pad returns.
        form.findViewById(R.id.submit_btn).performClick();
        Activity pad = AppRun.opened(SignNameActivity.class);
        AppRun.settle();
        View drawing = pad.findViewById(R.id.view);
        // One stroke from (5,5) to (40,10) gives the pad a drawing to save, and saving finishes
        // the pad.
        long t = android.os.SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 15, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 10, 0));
        pad.findViewById(R.id.save).performClick();
        assertTrue(pad.isFinishing());
        AppRun.returnResult(form, pad);
        assertTrue(AppRun.waitFor(() -> backend.last("hr/submitFundApplyForSign.action") != null));
        BackendStandIn.Request sent = backend.last("hr/submitFundApplyForSign.action");
        // The signature goes as a multipart part named fileInfo with the file name signName.jpg,
        // alongside id 41 and state 1.
        assertTrue(sent.contentType, sent.contentType.startsWith("multipart/form-data"));
        assertTrue(sent.body, sent.body.contains("name=\"fileInfo\"; filename=\"signName.jpg\""));
        assertEquals("41", sent.param("id"));
        assertEquals("1", sent.param("state"));
        assertTrue(AppRun.waitFor(form::isFinishing));
        assertEquals("支取申请已提交！", ShadowToast.getTextOfLatestToast());
    }

    /** 住房公积金支取's records with the phone turned: the screen is made anew and lists them again, with its delete. */
    @Test
    public void fundWithdrawalListAfterTurningThePhone() throws Exception {
        AppRun.data("insurance");
        AppRun.data("fund-withdraw");
        AppRun.tap(AppRun.home(), "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        index.findViewById(R.id.fund_withdraw).performClick();
        org.robolectric.android.controller.ActivityController<FundApplyListActivity> screen =
                org.robolectric.Robolectric.buildActivity(FundApplyListActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new one from the same intent, so the rows
        // must be loaded again by the new instance.
        screen.recreate();
        // get() after recreate returns the new instance, and its list is the one checked.
        RecyclerView rows = screen.get().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("FW20240601", ((TextView) rows.getChildAt(0).findViewById(R.id.form_no)).getText().toString());
        assertTrue(rows.getChildAt(0).findViewById(R.id.delete_form).isShown());
    }

    /** 医疗保险报销 → new: the form opens with what the app knows of the user (number, name, ID card). */
    @Test
    public void medicalReimbursementNewForm() throws Exception {
        AppRun.data("insurance");
        AppRun.tap(AppRun.home(), "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        AppRun.tap(index, "医疗保险报销");
        Activity list = AppRun.opened(InsuReimburseListActivity.class);
        AppRun.settle();
        shadowOf(list).clickMenuItem(R.id.menu_item_new);
        Activity form = AppRun.opened(InsuReimburseActivity.class);
        // The new form is opened with pType D.
        assertEquals("D", form.getIntent().getStringExtra("pType"));
        AppRun.settle();
        String shown = AppRun.screen(form);
        // The form shows the user's number and name joined by a dash, and the ID card number.
        assertTrue(shown, shown.contains("[F1234567-王小明]") && shown.contains("[350102199001011234]"));
    }

    /** 医疗保险报销's treatment reason (a reason, then its kind): picked, then the picker opened again and closed keeps it. */
    @Test
    public void medicalReimbursementReasonKeptWhenPickerReopened() throws Exception {
        AppRun.data("insurance");
        AppRun.data("fund-withdraw");
        AppRun.tap(AppRun.home(), "社保自主服务");
        AppRun.tap(AppRun.opened(SocialSecurityIndexActivity.class), "医疗保险报销");
        Activity list = AppRun.opened(InsuReimburseListActivity.class);
        AppRun.settle();
        shadowOf(list).clickMenuItem(R.id.menu_item_new);
        Activity form = AppRun.opened(InsuReimburseActivity.class);
        AppRun.settle();
        TextView reason = form.findViewById(R.id.treat_reason);
        reason.performClick();
        AppRun.settle();
        // The reason dialog holds a spinner with id city for the reason's kind.
        android.widget.Spinner kinds = ShadowDialog.getLatestDialog().findViewById(R.id.city);
        // A touch down reaches the spinner before setSelection(1) picks its second entry.
        kinds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        kinds.setSelection(1);
        AppRun.settle();
        assertEquals("工商银行", reason.getText().toString());

        reason.performClick();
        AppRun.settle();
        // Back closes the reopened dialog without a pick; the reason shown before must stay.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRun.settle();
        assertEquals("工商银行", reason.getText().toString());
    }

    @Test
    public void socialSecurityRefusesResignedUsers() throws Exception {
        AppRun.data("insurance");
        // validToken is patched so the user is marked not enabled.
        AppRun.answer("cczj/au/validToken.action", starter("cczj/au/validToken.action").replace("\"isEnable\":\"Y\"", "\"isEnable\":\"N\""));
        Activity home = AppRun.home();
        AppRun.tap(home, "社保自主服务");
        Activity index = AppRun.opened(SocialSecurityIndexActivity.class);
        AppRun.tap(index, "医疗保险报销");
        // The resigned user gets a toast, and nothing is started from the index after settling.
        assertEquals("离职员工无此权限！", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    /**
     * The complaints list shows form number, kind and target text. The query body sends page 1
     * with limit 20 and leaves out an empty targetType.
     */
    @Test
    public void committeeComplaintsAreListed() throws Exception {
        AppRun.data("complain");
        Activity home = AppRun.home();
        AppRun.tap(home, "党委工会投诉");
        Activity list = AppRun.opened(ComplainPartyActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[CP20240502]")));
        String shown = AppRun.screen(list);
        assertTrue(shown, shown.contains("[实名 - 投诉]") && shown.contains("[餐饮 - 一号餐厅 - 饭菜偏咸]"));
        String body = backend.last("party/partyComplaintRec_queryComplaints.action").body;
        assertTrue(body, body.contains("\"page\":1") && body.contains("\"limit\":20") && !body.contains("targetType\":\"\""));
    }

    /** A full first page (20) of committee complaints asks for page 2 at its end; an empty page 2 ends the list and opens nothing. */
    @Test
    public void committeeComplaintsLoadTheNextPage() throws Exception {
        AppRun.data("complain");
        StringBuilder rows = new StringBuilder();
        // Twenty rows with ids 1 to 20 and form numbers CP1 to CP20 make one full first page.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"complaintRecId\":").append(i).append(",\"formNo\":\"CP").append(i).append("\",\"status\":\"1\"}");
        }
        AppRun.answer("cczj/party/partyComplaintRec_queryComplaints.action", "{\"complaintRecList\":[" + rows + "]}");
        AppRun.tap(AppRun.home(), "党委工会投诉");
        Activity list = AppRun.opened(ComplainPartyActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[CP1]")));
        // The answer is switched to an empty list before scrolling, so the page 2 request receives
        // no rows.
        AppRun.answer("cczj/party/partyComplaintRec_queryComplaints.action", "{\"complaintRecList\":[]}");
        RecyclerView rowsView = AppRun.find(list.getWindow().getDecorView(), RecyclerView.class);
        // Scrolling to the last row is what asks for the next page.
        rowsView.scrollToPosition(rowsView.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> backend.last("party/partyComplaintRec_queryComplaints.action").body.contains("\"page\":2")));
        AppRun.settle();
        // The list's end must not start any activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** From the home screen's 员工投稿, the page of the theme of that name. */
    private static Activity contributeTheme(String themeName) throws Exception {
        AppRun.tap(AppRun.home(), "员工投稿");
        Activity index = AppRun.opened(ContributeIndexActivity.class);
        // The theme name is awaited inside the theme list and tapped there, so a matching label
        // elsewhere on the index is not used.
        assertTrue(AppRun.waitFor(() -> AppRun.find(index.findViewById(R.id.contribute_theme_recycler), themeName) != null));
        AppRun.tap(index.findViewById(R.id.contribute_theme_recycler), themeName);
        Activity theme = AppRun.opened(ContributeThemeActivity.class);
        AppRun.settle();
        return theme;
    }

    /**
     * Reads a stored answer relative to the working directory as UTF-8:
     * "cczj/au/validToken.action" is read from stubs/backend/data/cczj/au/validToken.action.json.
     * A missing file throws an IOException.
     */
    private static String starter(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data", path + ".json")), "UTF-8");
    }
}
