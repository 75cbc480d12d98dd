/*
 * Robolectric tests for the smaller services reached from the home grid, the home advert and older
 * menu keys, each checked through screen text and the requests kept by the BackendStandIn fetched
 * in setUp. Several tests compute the expected query parameters from the real current date, so the
 * checks follow the clock rather than fixed values. AppRun.data and AppRun.answer register answers
 * before a screen asks for them, and waitFor and settle pace every read. The helpers item and
 * count cover binding a RecyclerView item outside layout and counting the requests made to a path.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ImageZoomViewActivity;
import com.valnovo.ccifamily.activity.MemberFundActivity;
import com.valnovo.ccifamily.activity.fragment.PubNoticeDetailFragment;
import com.valnovo.ccifamily.activity.PolicyActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.activity.RoadConditionActivity;
import com.valnovo.ccifamily.activity.ShopDetailActivity;
import com.valnovo.ccifamily.activity.TuanDetailActivity;
import com.valnovo.ccifamily.activity.WeatherActivity;
import com.valnovo.ccifamily.activity.WorkOvertimeActivity;
import com.valnovo.ccifamily.view.ImageFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Calendar;

import backend.BackendStandIn;

/** Small services of the home grid and the person tab: overtime, canteen card, weather, movies, policies, ... */
@RunWith(RobolectricTestRunner.class)
public class SmallServicesTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Fetched before each test so that requests made during the test can be looked up and
        // counted by path.
        backend = AppRun.backend();
    }

    /** My overtime (M0011): this month's rows and the total of actual hours minus shift hours; the month before. */
    @Test
    public void overtimeOfTheMonth() throws Exception {
        AppRun.data("overtime");
        Activity overtime = AppRun.openMenu("M0011", "加班汇总");
        assertEquals(WorkOvertimeActivity.class, overtime.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(overtime).contains("已核准")));
        String shown = AppRun.screen(overtime);
        // Each row shows day, planned time and hours, actual time and hours, and status; a row
        // without actual times shows only the planned part.
        assertTrue(shown, shown.contains("[03月04日] [18时00分~21时00分] [3H] [17时00分~22时00分] [5H] [已核准]")
                && shown.contains("[03月09日] [08时00分~17时00分] [8H] [签核中]"));
        // 5 actual hours minus half a day (4 hours) of shift
        assertTrue(shown, shown.contains("[实报合计:1H = 实际加班时数 (5H)-调班时数(4H)]"));
        // The expected year and month come from the clock; Calendar.MONTH counts from 0, so 1 is
        // added to match the month param.
        Calendar now = Calendar.getInstance();
        BackendStandIn.Request asked = backend.last("au/employeeSearch_queryOverTimeByEmpNoAndMonth.action");
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), asked.param("year"));
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), asked.param("month"));
        assertEquals("tok-F1234567", asked.token);

        overtime.findViewById(R.id.preMonthBtn).performClick();
        // Calendar.add rolls the year back as well, so in January both year and month params move
        // to December of the year before.
        now.add(Calendar.MONTH, -1);
        assertTrue(AppRun.waitFor(() -> String.valueOf(now.get(Calendar.MONTH) + 1)
                .equals(backend.last("au/employeeSearch_queryOverTimeByEmpNoAndMonth.action").param("month"))));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), backend.last("au/employeeSearch_queryOverTimeByEmpNoAndMonth.action").param("year"));
        // The label shows the month without zero padding, built the same way as the month param.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) overtime.findViewById(R.id.datePickerTxt)).getText().toString());
    }

    /** Canteen-card spending (M0003): today's records; the week, the month, and a date range picked in two calendars. */
    @Test
    public void canteenSpendingByDayWeekMonthAndRange() throws Exception {
        AppRun.data("repast");
        // The one query path used by the day, week, month and range tabs; only its date params
        // differ between them.
        String xf = "au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDate.action";
        Activity repast = AppRun.openMenu("M0003", "就餐消费");
        assertEquals(RepastActivity.class, repast.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(repast).contains("早餐档")));
        String shown = AppRun.screen(repast);
        assertTrue(shown, shown.contains("[2024年03月04日] [11时45分] [一楼餐厅12.5元] [18时2分] [二楼餐厅8.0元(减免)] [2024年03月05日] [7时30分] [早餐档4.0元]"));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate today = LocalDate.now();
        assertEquals(today.format(day), backend.last(xf).param("startDateStr"));
        // The day query runs from today to tomorrow, so the end date is one day past the last day
        // shown.
        assertEquals(today.plusDays(1).format(day), backend.last(xf).param("endDateStr"));

        // Kept so that the week query can be told apart from the earlier day query on the same
        // path.
        long asked = count(xf);
        repast.findViewById(R.id.weekQueryBtn).performClick();
        assertTrue(AppRun.waitFor(() -> count(xf) > asked && AppRun.screen(repast).contains("早餐档")));
        // DayOfWeek.MONDAY takes the Monday of the current ISO week, so on a Sunday it gives the
        // Monday six days earlier; the end is that Monday plus seven days.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(monday.format(day), backend.last(xf).param("startDateStr"));
        assertEquals(monday.plusDays(7).format(day), backend.last(xf).param("endDateStr"));

        repast.findViewById(R.id.monthQueryBtn).performClick();
        // One more than the week query, so the month query has been sent.
        assertTrue(AppRun.waitFor(() -> count(xf) > asked + 1));
        AppRun.settle(); // the month's answer is shown before the next tab is chosen
        assertEquals(today.withDayOfMonth(1).format(day), backend.last(xf).param("startDateStr"));
        // The month runs from its first day to the first day of the next month.
        assertEquals(today.withDayOfMonth(1).plusMonths(1).format(day), backend.last(xf).param("endDateStr"));

        repast.findViewById(R.id.rangeQueryBtn).performClick();
        AppRun.settle();
        // The range tab starts empty, showing a prompt to pick dates and a placeholder instead of
        // records.
        assertTrue(AppRun.screen(repast), AppRun.screen(repast).contains("[点击选择日期区间] [请选择日期区间]"));
        AppRun.tap(repast.getWindow().getDecorView(), "点击选择日期区间");
        // The first call picks the start day in the first calendar and the second call picks the
        // end day in the second.
        AppRun.date(2024, 3, 1);
        AppRun.date(2024, 3, 5);
        // The sent end date is the picked end day plus one, in the same way as the other tabs.
        assertTrue(AppRun.waitFor(() -> "2024/03/06".equals(backend.last(xf).param("endDateStr"))));
        assertEquals("2024/03/01", backend.last(xf).param("startDateStr"));
        // The header shows the picked range with its real end day, not the end date that was sent.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(repast).contains("[2024/03/01 - 2024/03/05] [2024年03月04日]")));
    }

    /** Weather (M0032) of the city of the last location fix, and road conditions (M0033), each a web page. */
    @Test
    public void weatherAndRoadConditions() throws Exception {
        AppRun.answer("cczj/nau/queryCityCode.action", "{\"cityCode\":\"101210101\",\"weather\":\"多云\"}");
        AppRun.answer("cczj/au/queryRoadConditionUrl.action", "{\"roadConditionUrl\":\"https://road.example/hz.html\"}");
        // The stored city is what the weather screen sends as its city param and shows as the page
        // heading.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig.preference_name", 0).edit()
                .putString("com.valnovo.ccifamily.util.AppConfig.user_city", "杭州市").commit();
        Activity home = AppRun.homeWithMenus("M0032", "天气", "M0033", "路况");
        AppRun.tap(home.getWindow().getDecorView(), "天气");
        Activity weather = AppRun.next(home);
        assertEquals(WeatherActivity.class, weather.getClass());
        // The weather page is built locally and loaded with loadDataWithBaseURL, so the data of
        // that load is what gets checked.
        assertTrue(AppRun.waitFor(() -> shadowOf((WebView) weather.findViewById(R.id.affix_describe_view)).getLastLoadDataWithBaseURL() != null));
        assertEquals("杭州市", backend.last("nau/queryCityCode.action").param("city"));
        String page = shadowOf((WebView) weather.findViewById(R.id.affix_describe_view)).getLastLoadDataWithBaseURL().data;
        // The page carries the city heading, the city code and the weather from the answer.
        assertTrue(page, page.contains("<h3>杭州市</h3>") && page.contains("101210101") && page.contains("多云"));
        weather.findViewById(R.id.close_btn).performClick();
        assertTrue(weather.isFinishing());

        AppRun.tap(home.getWindow().getDecorView(), "路况");
        Activity road = AppRun.next(home);
        assertEquals(RoadConditionActivity.class, road.getClass());
        WebView roadPage = road.findViewById(R.id.affix_describe_view);
        // The road screen loads the URL from the answer directly instead of building a page.
        assertTrue(AppRun.waitFor(() -> "https://road.example/hz.html".equals(shadowOf(roadPage).getLastLoadedUrl())));
        assertEquals("tok-F1234567", backend.last("au/queryRoadConditionUrl.action").token);
        road.findViewById(R.id.close_btn).performClick();
        assertTrue(road.isFinishing());
    }

    /** The shop of a home advert ("shop|42"): its wares with picture, name and price; a ware's detail. */
    @Test
    public void shopWaresFromTheHomeAdvert() throws Exception {
        // Opens the home screen with the shop advert answers loaded.
        Activity home = AppRun.homeWith("shop");
        View flow = AppRun.view(home.getWindow().getDecorView(), v -> v instanceof ImageFlow);
        View[] advert = new View[1];
        // A one-slot array carries the view out of the lambda, whose locals must be effectively
        // final; the wait lasts until an advert image with a click listener exists.
        assertTrue(AppRun.waitFor(() -> (advert[0] = AppRun.view(flow, v -> v instanceof android.widget.ImageView && v.hasOnClickListeners())) != null));
        advert[0].performClick();
        // peekNextStartedActivity leaves the intent in place so that AppRun.next can still take
        // it.
        assertTrue(AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        // The advert's target is resolved by a shop query with the shop id before the shop screen
        // opens.
        assertEquals("42", backend.last("nau/groupon_queryShopById.action").param("id"));
        Activity shop = AppRun.next(home);
        assertEquals(ShopDetailActivity.class, shop.getClass());
        AppRun.settle();
        String shown = AppRun.screen(shop);
        assertTrue(shown, shown.contains("[龙华粮油店]") && shown.contains("[五常大米10kg] [58.0元] [花生油5L] [79.9元]"));
        // a tap on the favourite button adds the shop to my favourites
        View save = shop.findViewById(R.id.save_shop_detail);
        // The favourite is triggered by a down and an up event at the same point, 50 ms apart,
        // dispatched to the view.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 30, 30, 0));
        assertTrue(AppRun.waitFor(() -> backend.last("au/personalsetupservice_insertUserFavorite.action") != null));
        assertEquals("42", backend.last("au/personalsetupservice_insertUserFavorite.action").param("sourceId"));
        ListView wares = shop.findViewById(R.id.listviewWares);
        View first = wares.getAdapter().getView(0, null, wares);
        // The ware's picture is the second child of the row view.
        android.widget.ImageView picture = (android.widget.ImageView) ((ViewGroup) first).getChildAt(1);
        assertTrue("the ware's picture", AppRun.waitFor(() -> picture.getDrawable() != null));

        wares.performItemClick(first, 0, 0);
        Activity ware = AppRun.next(shop);
        assertEquals(TuanDetailActivity.class, ware.getClass());
        String detail = AppRun.screen(ware);
        // The ware detail shows name and price, and none of the raw field names.
        assertTrue(detail, detail.contains("[五常大米10kg] [58.0元]") && !detail.contains("waresName") && !detail.contains("shopWaresId"));
    }

    /** Union policy publicity (older menu key zhengcexuandao, 406, through the jump page's runMenuPage): menus with their documents; a document opens. */
    @Test
    public void policyPublicity() throws Exception {
        // Opens the policy screen through the older menu key with the policy answers loaded.
        Activity policy = AppRun.legacyMenu("政策宣导", "zhengcexuandao", "policy");
        assertEquals(PolicyActivity.class, policy.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(policy).contains("劳动保障")));
        RecyclerView menus = AppRun.find(policy.getWindow().getDecorView(), RecyclerView.class);
        // Bound outside layout by the item helper, so the first menu's document list can be
        // reached without scrolling.
        View first = item(menus, 0);
        String shown = AppRun.screen(policy);
        assertTrue(shown, shown.contains("[劳动保障] [2024年带薪年休假规定] [工伤认定流程]"));
        View second = item(menus, 1);
        assertEquals("福利政策", ((TextView) second.findViewById(R.id.policy_menu)).getText().toString());

        ListView docs = first.findViewById(R.id.policy_listview);
        // Clicks the second document, position and id both 1.
        docs.performItemClick(docs.getAdapter().getView(1, null, docs), 1, 1);
        Intent open = shadowOf(policy).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The id extra is a Long, so it is compared with 302L; the extra keys keep the spelling
        // used by the notice screen.
        assertEquals(302L, open.getExtras().get("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id"));
        assertEquals("工伤认定流程", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title"));
        assertEquals("2024年02月20日", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date"));
        assertEquals("policy/302.html", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url"));
    }

    /** A notice's second picture, opened from the page's JS bridge as the page does, is saved from the image viewer to the album. */
    @Test
    public void pictureOfANoticeIsSaved() throws Exception {
        // A fourth answer set adds what the notice page needs for its pictures.
        Activity policy = AppRun.legacyMenu("政策宣导", "zhengcexuandao", "policy", "notice-picture");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(policy).contains("工伤认定流程")));
        ListView docs = item(AppRun.find(policy.getWindow().getDecorView(), RecyclerView.class), 0).findViewById(R.id.policy_listview);
        docs.performItemClick(docs.getAdapter().getView(1, null, docs), 1, 1);
        Activity notice = AppRun.next(policy);
        assertEquals(PubNoticeDetailActivity.class, notice.getClass());
        ListView content = notice.findViewById(R.id.listview);
        // Waits for both the content adapter and the download of the notice's HTML before its
        // WebView is read.
        assertTrue(AppRun.waitFor(() -> content.getAdapter() != null && backend.last("resources/download/policy/302.html") != null));
        AppRun.settle();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // An 8 by 8 JPEG is made in memory and written for both picture paths under AppRun.data,
        // so either picture can be loaded.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        java.nio.file.Files.createDirectories(AppRun.data.resolve("cczj/resources/download/policy"));
        java.nio.file.Files.write(AppRun.data.resolve("cczj/resources/download/policy/302.jpg.json"), jpeg.toByteArray());
        java.nio.file.Files.write(AppRun.data.resolve("cczj/resources/download/policy/303.jpg.json"), jpeg.toByteArray());

        WebView page = content.getAdapter().getView(0, null, content).findViewById(R.id.webViewContent);
        ((PubNoticeDetailFragment.ImagePreviewBridge) shadowOf(page).getJavascriptInterface("jv")).imgsPreview("policy/302.jpg&policy/303.jpg", "0");
        AppRun.settle();
        Activity viewer = AppRun.next(notice);
        assertEquals(ImageZoomViewActivity.class, viewer.getClass());
        // The viewer counts from 1, so index 0 of 2 shows as 1/2.
        assertTrue(AppRun.screen(viewer).contains("[1/2]"));
        ((androidx.viewpager.widget.ViewPager) AppRun.view(viewer.getWindow().getDecorView(), v -> v instanceof androidx.viewpager.widget.ViewPager)).setCurrentItem(1);
        assertTrue(AppRun.screen(viewer).contains("[2/2]"));
        AppRun.settle();
        // Counted before saving so the check below can show that saving loads the shown picture
        // one more time.
        long loads = count("resources/download/policy/303.jpg");
        // the phone's album folder, which every phone has
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        // External storage is marked mounted along with the album folder before the save is tried.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A long press on the picture opens a popup, and its save entry is clicked through the
        // latest popup window.
        AppRun.view(viewer.getWindow().getDecorView(), v -> v instanceof android.widget.ImageView && v.isLongClickable()).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_save).performClick();
        assertTrue(AppRun.waitFor(() -> "图片已保存到图库/相册！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("the shown picture is saved", loads + 1, count("resources/download/policy/303.jpg"));
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Exactly one file lands in DCIM/Camera, named with 14 digits and .jpg.
        assertTrue("the picture is in the album", saved != null && saved.length == 1 && saved[0].getName().matches("\\d{14}\\.jpg"));
    }

    /** Party-fee payments (older menu key dangfei, 400, through the jump page's runMenuPage): paid-up month and the payments. */
    @Test
    public void partyFeePayments() throws Exception {
        Activity fees = AppRun.legacyMenu("党费缴纳", "dangfei", "partyfee");
        assertEquals(MemberFundActivity.class, fees.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(fees).contains("2023年4季度")));
        String shown = AppRun.screen(fees);
        // The header gives the month paid up to, followed by each payment's quarter, amount and
        // date.
        assertTrue(shown, shown.contains("[     您好，您的党费已缴至2024年03月，近期缴费明细如下：] [2024年1季度] [36.0元] [2024年03月15日] [2023年4季度]"));
        BackendStandIn.Request asked = backend.last("party/partyPayment_queryPayHistory.action");
        // The payment history is asked for starting at page 1 with the employee's token.
        assertEquals("1", asked.param("page"));
        assertEquals("tok-F1234567", asked.token);
    }

    // ---- helpers

    /** The view of a RecyclerView's item, as scrolling to it would show it. */
    private static View item(RecyclerView list, int position) {
        // Creates and binds a holder directly through the adapter, so the item view exists even
        // when it is not laid out on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many requests went to this path. */
    private long count(String path) {
        // Matches with endsWith because recorded paths can carry a prefix, such as the cczj/ in
        // the registered answers.
        return backend.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }
}
