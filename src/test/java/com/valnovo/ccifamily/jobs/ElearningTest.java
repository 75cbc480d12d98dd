package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;


import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.ccm.activity.CoursewareListActivity;
import com.valnovo.ccifamily.ccm.activity.DetailActivity;
import com.valnovo.ccifamily.ccm.activity.EvolutionActivity;
import com.valnovo.ccifamily.ccm.activity.OpenAllEvolutionActivity;
import com.valnovo.ccifamily.ccm.activity.SearchActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendStandIn;

/** E-learning (CCM) and web-page jobs, from the home screen's menu grid. */
@RunWith(RobolectricTestRunner.class)
public class ElearningTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** Home → the menu item of the e-learning part (CCM). */
    private static Activity ccm() throws Exception {
        // The data set is chosen before the home screen is opened, the same order webPageAndBridge
        // uses.
        AppRun.data("ccm");
        Activity home = AppRun.home();
        // The menu is found by its label; the next assertion fails if that label leads to another
        // screen.
        Activity ccm = AppRun.openMenu(home, "C课堂");
        assertEquals(CcmMainActivity.class, ccm.getClass());
        return ccm;
    }

    @Test
    public void ccmBrowseCoursesAndDetail() throws Exception {
        Activity ccm = ccm();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("[品质管理基础]")));
        // Printing the screen text only aids reading test output; nothing depends on it.
        System.out.println(AppRun.screen(ccm));
        BackendStandIn.Request sent = backend.last("ccm/queryMainPage.action");
        // The first page of the main list is asked for with limit 15, and the token belongs to the
        // user F1234567 of this data set.
        assertEquals("1", sent.param("page"));
        assertEquals("15", sent.param("limit"));
        assertEquals("tok-F1234567", sent.token);

        // a tap on the category strip above the courses opens nothing
        ListView list = ((PullToRefreshListView) ccm.findViewById(R.id.mainList)).getRefreshableView();
        // The position headerViewsCount - 1 is the last header row, which is the category strip;
        // with two headers that is position 1. A null peek proves the tap started no activity.
        list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
        assertNull(shadowOf(ccm).peekNextStartedActivity());

        // a course's detail, then it becomes a favourite
        Activity detail = detail(ccm);
        assertTrue(AppRun.screen(detail).contains("[第二章 应急处理.mp4]"));
        assertEquals("CW001", backend.last("ccm/queryCoursewareDetail.action").param("coursewareNo"));
        // A true result means the options menu item was found and handled by the detail screen.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.insert_fav));
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("CW001", backend.last("ccm/addFavorite.action").param("coursewareNo"));

        // two comments: the first is shown, both are behind 查看全部评价
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("[查看全部评价]"));
        AppRun.tap(detail, "查看全部评价");
        Activity all = AppRun.next(detail);
        assertEquals(OpenAllEvolutionActivity.class, all.getClass());
        assertTrue(AppRun.screen(all), AppRun.screen(all).contains("[讲得很清楚]") && AppRun.screen(all).contains("[案例贴近车间]"));
    }

    /** The first course of the home list, opened. */
    private static Activity detail(Activity ccm) throws Exception {
        ListView list = ((PullToRefreshListView) ccm.findViewById(R.id.mainList)).getRefreshableView();
        // The position headerViewsCount is the first course row after the headers, so the course
        // CW001 is opened.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity detail = AppRun.next(ccm);
        assertEquals(DetailActivity.class, detail.getClass());
        // Callers may rely on a loaded detail page, because this waits for its first comment.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[讲得很清楚]")));
        return detail;
    }

    /** Rating a course: a comment is required; the new comments come back to the detail screen. */
    @Test
    public void ccmRateAndComment() throws Exception {
        Activity detail = detail(ccm());
        assertTrue(shadowOf(detail).clickMenuItem(R.id.score));
        // The rating screen is started for a result, and the intent is kept so the result can be
        // handed back below.
        Intent rate = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity evolution = AppRun.start(rate);
        assertEquals(EvolutionActivity.class, evolution.getClass());
        ((RatingBar) evolution.findViewById(R.id.evalution_rating)).setRating(4);
        evolution.findViewById(R.id.evalution_submit).performClick();
        // The rating alone is refused while the comment text is empty.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) evolution.findViewById(R.id.evlution_content)).setText("案例很实用");
        evolution.findViewById(R.id.evalution_submit).performClick();
        assertTrue(AppRun.waitFor(evolution::isFinishing));
        BackendStandIn.Request sent = backend.last("ccm/addCoursewareComment.action");
        assertEquals("CW001", sent.param("coursewareNo"));
        assertEquals("4.0", sent.param("scoreNum"));
        assertEquals("案例很实用", sent.param("userComment"));

        // Results are not delivered back by the test framework on its own. This hands the rating
        // screen's result code and intent to the detail screen, which then shows the new comment
        // once settled.
        shadowOf(detail).receiveResult(rate, shadowOf(evolution).getResultCode(), shadowOf(evolution).getResultIntent());
        AppRun.settle();
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("[案例很实用]"));
    }

    /** The category tab: the course classes, one class's coursewares. */
    @Test
    public void ccmCategoryCourseList() throws Exception {
        Activity ccm = ccm();
        ccm.findViewById(R.id.rbtn_bottom_tab_category).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ccm).contains("[品质管理]")));
        ListView classes = ccm.findViewById(R.id.categoryListView);
        // Position 1 is the second class, whose classNo C02 is checked below.
        classes.performItemClick(null, 1, 1);
        Activity list = AppRun.next(ccm);
        assertEquals(CoursewareListActivity.class, list.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list).contains("[品质管理基础]")));
        BackendStandIn.Request sent = backend.last("ccm/queryClassCoursewares.action");
        assertEquals("C02", sent.param("classNo"));
        assertEquals("1", sent.param("page"));
    }

    /** The search tab: an empty key is refused; a key finds coursewares and is kept in the history. */
    @Test
    public void ccmSearch() throws Exception {
        Activity ccm = ccm();
        ccm.findViewById(R.id.rbtn_bottom_tab_search).performClick();
        Activity search = AppRun.next(ccm);
        assertEquals(SearchActivity.class, search.getClass());
        // With the input empty, a toast refuses the search.
        search.findViewById(R.id.searchButton).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchTextInput)).setText(" 安全 ");
        search.findViewById(R.id.searchButton).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(search).contains("[安全生产入门]")));
        BackendStandIn.Request sent = backend.last("ccm/searchCourseware.action");
        assertEquals("安全", sent.param("searchKey"));
        assertEquals("1", sent.param("orderType"));
        assertEquals("1", sent.param("page"));
        assertTrue(AppRun.screen(search), AppRun.screen(search).contains("[安全]"));

        // a second key; the search screen opened again lists the newest key first
        ((EditText) search.findViewById(R.id.searchTextInput)).setText("品质");
        search.findViewById(R.id.searchButton).performClick();
        assertTrue(AppRun.waitFor(() -> "品质".equals(backend.last("ccm/searchCourseware.action").param("searchKey"))));
        // Going back closes this search screen, and the tab then opens a new one that lists the
        // stored history.
        search.onBackPressed();
        ccm.findViewById(R.id.rbtn_bottom_tab_search).performClick();
        Activity again = AppRun.next(ccm);
        String history = AppRun.screen(again);
        // The newer key must come earlier in the screen text than the older one.
        assertTrue(history, history.contains("[品质]") && history.indexOf("[品质]") < history.indexOf("[安全]"));

        // the server fails (status 500) with an empty answer: the user is told so
        AppRun.answer("cczj/ccm/searchCourseware.action", "");
        java.nio.file.Files.write(AppRun.data.resolve("cczj/ccm/searchCourseware.action.status"), "500".getBytes());
        ((EditText) again.findViewById(R.id.searchTextInput)).setText("安全");
        again.findViewById(R.id.searchButton).performClick();
        // The error dialog appears only after the failed answer arrives, so the test waits for it.
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "服务器内部错误:未知".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
    }

    /** A menu code that opens a web page: the page with the token header; the page's JS bridge. */
    @Test
    public void webPageAndBridge() throws Exception {
        AppRun.data("ccm");
        Activity home = AppRun.home();
        // This menu label opens a web page rather than a native screen.
        Activity page = AppRun.openMenu(home, "外出申请");
        assertEquals(WebPageActivity.class, page.getClass());
        AppRun.settle();
        WebView web = AppRun.find(page.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(AppRun.backend.origin() + "/cczj/main/employeService/OutApplyList.jsp?jumpView=Y", shadow.getLastLoadedUrl());
        assertEquals("tok-F1234567", shadow.getLastAdditionalHttpHeaders().get("token"));

        // The page's JS bridge is registered under the name "android".
        WebPageFragment.JsBridge bridge = (WebPageFragment.JsBridge) shadow.getJavascriptInterface("android");
        bridge.messageHandlers("toast", "已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        bridge.messageHandlers("alert", "请先填写事由");
        assertEquals("请先填写事由", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the page's file input opens the phone's file chooser
        assertTrue(shadow.getWebChromeClient().onShowFileChooser(web, uris -> { }, new android.webkit.WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        }));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // An openPage message starts a new WebPageActivity and appends "&isMessage=Y" to the
        // address, so ?id=7 becomes ?id=7&isMessage=Y.
        bridge.messageHandlers("openPage", AppRun.backend.origin() + "/cczj/main/employeService/OutApplyDetail.jsp?id=7");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppRun.backend.origin() + "/cczj/main/employeService/OutApplyDetail.jsp?id=7&isMessage=Y", opened.getStringExtra("url"));
        // A goBack message finishes the page once the queued work has settled.
        bridge.messageHandlers("goBack", "");
        AppRun.settle();
        assertTrue(page.isFinishing());
    }
}
