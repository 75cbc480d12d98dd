package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.VideoView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.ccm.activity.CourseReportActivity;
import com.valnovo.ccifamily.ccm.activity.PDFViewActivity;
import com.valnovo.ccifamily.ccm.activity.StuLogActivity;
import com.valnovo.ccifamily.ccm.activity.TestPageActivity;
import com.valnovo.ccifamily.ccm.activity.UserInfoActivity;
import com.valnovo.ccifamily.ccm.activity.UserFavActivity;
import com.valnovo.ccifamily.ccm.activity.VideoPlayActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** More e-learning (CCM) jobs: the personal tab's favourites, study log and profile, the exam tab, downloads. */
@RunWith(RobolectricTestRunner.class)
public class ElearningMoreTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** Home → C课堂 → the personal tab, its entries shown once the token is valid. */
    private static Activity personal() throws Exception {
        AppRun.data("ccm-more");
        Activity home = AppRun.home();
        Activity ccm = AppRun.openMenu(home, "C课堂");
        assertEquals(CcmMainActivity.class, ccm.getClass());
        ccm.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("F1234567 - 王小明")));
        return ccm;
    }

    @Test
    public void favouritesListAndDelete() throws Exception {
        Activity ccm = personal();
        ccm.findViewById(R.id.favMangerItem).performClick();
        Activity fav = AppRun.next(ccm);
        assertEquals(UserFavActivity.class, fav.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(fav).contains("[品质管理基础]")));
        // a long press selects the first, the context bar's 删除 removes it
        ListView list = fav.findViewById(R.id.categoryCoursewareListView);
        list.setItemChecked(0, true);
        fav.findViewById(R.id.menu_item_delete_ccm).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.screen(fav).contains("[安全生产入门]")));
        assertTrue(AppRun.screen(fav).contains("[品质管理基础]"));
        BackendStandIn.Request sent = backend.last("ccm/cancelFavorites.action");
        assertEquals("POST", sent.method);
        assertEquals("{\"coursewareList\":[{\"coursewareNo\":\"CW001\"}]}", sent.body);
        assertEquals("1", sent.param("page"));
        assertEquals("tok-F1234567", sent.token);
    }

    /** The personal tab's study log: the total study time and one row per courseware. */
    @Test
    public void studyLog() throws Exception {
        Activity ccm = personal();
        ccm.findViewById(R.id.stuMangerItem).performClick();
        Activity log = AppRun.next(ccm);
        assertEquals(StuLogActivity.class, log.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(log).contains("[您的总学习时长: 1时30分30秒]")));
        String screen = AppRun.screen(log);
        assertTrue(screen, screen.contains("[安全生产入门] [学习时长: 1时0分0秒    2024-03-02 09:15:00]"));
        assertTrue(screen, screen.contains("[品质管理基础] [学习时长: 30分30秒    2024-03-01 14:00:00]"));
        assertEquals("15", backend.last("ccm/queryUserStuLog.action").param("limit"));
    }

    /** The personal tab's profile: the user's fields from the user info query. */
    @Test
    public void profile() throws Exception {
        Activity ccm = personal();
        ccm.findViewById(R.id.userInfoMangerItem).performClick();
        Activity info = AppRun.start(shadowOf(ccm).getNextStartedActivityForResult().intent);
        assertEquals(UserInfoActivity.class, info.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(info).contains("[13800001234]")));
        String screen = AppRun.screen(info);
        assertTrue(screen, screen.contains("[F1234567] [王小明] [男] [13800001234] [xm.wang@example.com] [D100] [龙华园区]"));
        assertEquals("tok-F1234567", backend.last("ccm/queryUserInfo.action").token);
    }

    /** Home → C课堂 → the exam tab, with the user's exams listed. */
    private static Activity exams() throws Exception {
        AppRun.data("ccm-more");
        Activity home = AppRun.home();
        Activity ccm = AppRun.openMenu(home, "C课堂");
        ccm.findViewById(R.id.rbtn_bottom_tab_test).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("[心得考试  未考试  考试次数 0/1]")));
        return ccm;
    }

    /**
     * A paper exam: the paper's head, the start, an answer per question page; submitting with a question
     * left open asks first; submitting saves the answers, then submits the saved attempt.
     */
    @Test
    public void paperExam() throws Exception {
        Activity ccm = exams();
        ListView tests = ccm.findViewById(R.id.categoryCoursewareListView);
        tests.performItemClick(null, 0, 0);
        Activity exam = AppRun.next(ccm);
        assertEquals(TestPageActivity.class, exam.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(exam).contains("[安全生产入门测验]")));
        assertEquals("CW001", backend.last("ccm/queryTestPaper.action").param("coursewareNo"));
        assertTrue(AppRun.screen(exam), AppRun.screen(exam).contains("本门考试有3次补考机会"));
        exam.findViewById(R.id.test_startbtn).performClick();
        AppRun.settle();
        assertTrue(AppRun.screen(exam), AppRun.screen(exam).contains("[1. (单选题) 灭火器应放在哪里？]"));

        // one question still open: asks before submitting
        view(exam, "B 通道旁明显处").performClick();
        exam.findViewById(R.id.test_submit).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还有未做的题目，确定要提交吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        view(exam, "下一题").performClick();
        AppRun.settle();
        view(exam, "对").performClick();
        exam.findViewById(R.id.test_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("  试卷已作答完毕，是否提交试卷?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(exam::isFinishing));

        BackendStandIn.Request saved = backend.last("ccm/saveTest.action");
        assertEquals("CW001", saved.param("coursewareNo"));
        JSONArray answers = JSON.parseObject(saved.body).getJSONArray("qusAns");
        assertEquals("B", answers.getJSONObject(0).getString("value"));
        assertEquals("对", answers.getJSONObject(1).getString("value"));
        BackendStandIn.Request submitted = backend.last("ccm/submitTest.action");
        assertEquals("CW001", submitted.param("coursewareNo"));
        assertEquals("B", JSON.parseObject(submitted.body).getJSONArray("testBodys").getJSONObject(0).getString("testAns"));
    }

    /**
     * A saved paper exam continued with under a minute left: the time runs out to 0:00, and the time-up
     * prompt's 提交 saves the attempt with no time left, then submits it; one saved at 0:00 is out of time at once.
     */
    @Test
    public void continuedExamTimesOut() throws Exception {
        Activity ccm = exams();
        ((ListView) ccm.findViewById(R.id.categoryCoursewareListView)).performItemClick(null, 2, 2);
        Activity exam = AppRun.next(ccm);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(exam).contains("[剩余时长： 0:02]")));
        assertEquals("CW003", backend.last("ccm/queryTest.action").param("coursewareNo"));
        exam.findViewById(R.id.test_startbtn).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("  请选择保存后暂时退出,提交完成考试", shadowOf(timeUp).getMessage().toString());
        timeUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> backend.last("ccm/submitTest.action") != null));
        assertEquals("0:00", JSON.parseObject(backend.last("ccm/updateTest.action").body).getJSONObject("testHead").getString("restTime"));

        // an attempt saved with no time left (its submit failed) is out of time as soon as it goes on
        Path saved = AppRun.data.resolve("cczj/ccm/queryTest.action.json");
        Files.write(saved, new String(Files.readAllBytes(saved), "UTF-8").replace("0:02", "0:00").getBytes("UTF-8"));
        ((ListView) ccm.findViewById(R.id.categoryCoursewareListView)).performItemClick(null, 2, 2);
        Activity again = AppRun.next(ccm);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(again).contains("[剩余时长： 0:00]")));
        again.findViewById(R.id.test_startbtn).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != timeUp));
        assertEquals("  请选择保存后暂时退出,提交完成考试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A report exam: the report saved before is shown; an empty one is refused; the new one is submitted. */
    @Test
    public void reportExam() throws Exception {
        Activity ccm = exams();
        ListView tests = ccm.findViewById(R.id.categoryCoursewareListView);
        tests.performItemClick(null, 1, 1);
        Activity report = AppRun.next(ccm);
        assertEquals(CourseReportActivity.class, report.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(report).contains("[先写的一段]")));
        assertEquals("CW002", backend.last("ccm/queryReport.action").param("coursewareNo"));
        EditText text = AppRun.find(report.getWindow().getDecorView(), EditText.class);
        text.setText("  ");
        view(report, "提交").performClick();
        assertEquals("请填写心得内容", ShadowToast.getTextOfLatestToast());
        text.setText("学会了QC七大手法");
        view(report, "提交").performClick();
        assertTrue(AppRun.waitFor(report::isFinishing));
        BackendStandIn.Request sent = backend.last("ccm/submitReport.action");
        assertEquals("CW002", sent.param("coursewareNo"));
        assertEquals("R7", sent.param("userReportId"));
        assertEquals("学会了QC七大手法", sent.param("reportCont"));
    }

    /** A report exam with no report saved yet: back with new text not saved asks to save it first. */
    @Test
    public void reportExamUnsavedText() throws Exception {
        Activity ccm = exams();
        AppRun.answer("cczj/ccm/queryReport.action", "{}");
        ((ListView) ccm.findViewById(R.id.categoryCoursewareListView)).performItemClick(null, 1, 1);
        Activity report = AppRun.next(ccm);
        assertTrue(AppRun.waitFor(() -> backend.last("ccm/queryReport.action") != null));
        AppRun.settle();
        AppRun.find(report.getWindow().getDecorView(), EditText.class).setText("还没保存的心得");
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ShadowToast.getTextOfLatestToast(), ask);
        assertEquals("  未保存，请选择保存后暂时退出,取消返回继续考试", shadowOf(ask).getMessage().toString());
    }

    /**
     * A course file downloaded from the course's detail: on a mobile network the app asks first; a download
     * that failed is started again by another tap; the file comes from the server's file address into the
     * download folder, and the row shows it done.
     */
    @Test
    public void coursewareDownload() throws Exception {
        AppRun.data("ccm-more");
        Activity ccm = AppRun.openMenu(AppRun.home(), "C课堂");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("[安全生产入门]")));
        ListView courses = ((PullToRefreshListView) ccm.findViewById(R.id.mainList)).getRefreshableView();
        courses.performItemClick(null, courses.getHeaderViewsCount(), 0);
        Activity detail = AppRun.next(ccm);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[第一章 安全须知.pdf]")));
        ListView files = detail.findViewById(R.id.coursewareList);
        View row = files.getChildAt(0);
        TextView state = row.findViewById(R.id.download_txt);
        // the server can't give the file at first; a second tap, once it can, downloads it
        Path unavailable = AppRun.data.resolve("cczj/ccm/files/cw001/ch1.pdf.status");
        Files.write(unavailable, "404".getBytes());
        row.findViewById(R.id.download_button_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为3G/4G/E网络,将会产生额外的流量,是否继续操作？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "断开连接".contentEquals(state.getText())));
        Files.delete(unavailable);
        assertTrue(row.findViewById(R.id.download_button_layout).isEnabled());
        row.findViewById(R.id.download_button_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "下载完成".contentEquals(state.getText())));
        assertNotNull(backend.last("ccm/files/cw001/ch1.pdf"));
        File saved = new File(Environment.getExternalStorageDirectory(), "ccmAtt/第一章 安全须知.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("第一章 安全须知"));

        // the row itself opens the PDF (the phone's storage is mounted): fetched into the reader's folder, then shown
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.clear();
        files.performItemClick(row, files.getHeaderViewsCount(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        File opened = new File(Environment.getExternalStorageDirectory(), "cczj/pdf/第一章 安全须知.pdf");
        assertTrue(AppRun.waitFor(() -> backend.last("ccm/files/cw001/ch1.pdf") != null && opened.length() > 0));
        AppRun.settle();
        Intent open = shadowOf(detail).getNextStartedActivity();
        while (!PDFViewActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(detail).getNextStartedActivity();
        }
        Activity pdf = AppRun.start(open);
        assertEquals(PDFViewActivity.class, pdf.getClass());
        assertEquals("第一章 安全须知.pdf", pdf.getTitle().toString());
        assertTrue(new String(Files.readAllBytes(opened.toPath()), "UTF-8").contains("第一章 安全须知"));
    }

    /** A course video: a tap on its row plays it from the server (the address setting's) in the player, titled with the course. */
    @Test
    public void coursewareVideoPlays() throws Exception {
        AppRun.data("ccm-more");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity ccm = AppRun.openMenu(AppRun.home(), "C课堂");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("[安全生产入门]")));
        ListView courses = ((PullToRefreshListView) ccm.findViewById(R.id.mainList)).getRefreshableView();
        courses.performItemClick(null, courses.getHeaderViewsCount(), 0);
        Activity detail = AppRun.next(ccm);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[第二章 应急处理.mp4]")));
        ListView files = detail.findViewById(R.id.coursewareList);
        files.performItemClick(files.getChildAt(1), files.getHeaderViewsCount() + 1, 0);
        AppRun.settle();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), open);
        while (!VideoPlayActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(detail).getNextStartedActivity();
        }
        Activity player = AppRun.start(open);
        assertEquals("安全生产入门", player.getTitle().toString());
        VideoView video = AppRun.find(player.getWindow().getDecorView(), VideoView.class);
        assertEquals(AppRun.backend.origin() + "/cczj/ccm/video/cw001/ch2.mp4", shadowOf(video).getVideoURIString());
    }

    /**
     * A push message that is no workflow task (taskType B, a parcel), sent through the broker: tapping its
     * notification takes the home screen to the person tab.
     */
    @Test
    public void pushNotificationOpensTab() throws Exception {
        BackgroundTest.push("{\"msgTitle\":\"快递通知\",\"msgBody\":\"您有一个快递已到达\",\"taskType\":\"B\",\"msgId\":\"SF1\"}", (home, shown) -> {
            FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
            BackgroundTest.tap(home, shown);
            assertTrue(AppRun.waitFor(() -> visible(fragments, "4")));
            assertFalse(visible(fragments, "0"));
        });
    }

    private static boolean visible(FragmentManager fragments, String tag) {
        Fragment tab = fragments.findFragmentByTag(tag);
        return tab != null && tab.isVisible();
    }

    /** The view on screen whose text is that. */
    private static View view(Activity activity, String text) {
        View found = byText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
