/*
 * Robolectric tests that drive the person tab's screens through AppRun and check both the rendered
 * text and the requests recorded by the backend object. Each test opens a screen from a prepared
 * home activity and waits for its text with AppRun.screen. It then reads the request it expects
 * for a path with backend.last. When one screen starts another for a result, the test takes the
 * started intent from the caller's shadow and starts the callee. It then hands the callee's result
 * code and intent back with receiveResult, because Robolectric does not deliver that result by
 * itself. The private helpers walk the view tree depth-first to find a text view by its text or
 * hint, or the first image holding a bitmap.
 */
package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.AffairsAndResActivity;
import com.valnovo.ccifamily.activity.AffairsAndResDetailActivity;
import com.valnovo.ccifamily.activity.FavActivity;
import com.valnovo.ccifamily.activity.MyinfoCardActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.PersonSearchActivity;
import com.valnovo.ccifamily.activity.RequestSongActivity;
import com.valnovo.ccifamily.activity.SearchResActivity;
import com.valnovo.ccifamily.activity.SelectionSongActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.ccifamily.pubModel.activity.SignNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.BackendStandIn;

/** The person tab's own screens and small services: my info card, dish search, song request, favourites. */
@RunWith(RobolectricTestRunner.class)
public class PersonServicesTest {
    /**
     * Set again before each test and read inside the waitFor lambdas, so every assertion on
     * requests uses the object fetched for the current run.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** J19: 我的 → 我的名片 shows the backend's card text as a QR code that scans back to the same text. */
    @Test
    public void myInfoCardAsQrCode() throws Exception {
        Activity home = AppRun.homeWith("person", "card");
        // The person tab must be selected and settled before myinfoCard can be found and clicked,
        // because the tab's content is only built after the switch.
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.myinfoCard).performClick();
        Activity card = AppRun.next(home);
        assertEquals(MyinfoCardActivity.class, card.getClass());
        // The card's hint text is awaited before anything else: the request and the QR image come
        // after the activity opens, so checking the token earlier could find no request.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(card).contains("扫一扫二维码，保存我的名片")));
        assertEquals("tok-F1234567", backend.last("au/queryUserVcardInfo.action").token);
        // findImage takes the first ImageView in tree order whose drawable is a BitmapDrawable, so
        // the QR image must be the first bitmap image on the card screen.
        ImageView qr = findImage(card.getWindow().getDecorView());
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One int per pixel, row by row: a 400×400 bitmap gives 160000 entries, and a stride equal
        // to the width packs the rows with no gaps, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for the reader; if no code is
        // found, decode throws and the test fails there rather than at the equality check.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:王小明\nORG:研发部\nTEL:13800001111\nEND:VCARD", scanned);
    }

    /** The annual health check from its message: the message's year, then a result signed off (signAutographHealth). */
    @Test
    public void healthCheckFromAMessageSignedOff() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = AppRun.homeWith("person", "health-check");
        Activity check = AppRun.firstMessage(home);
        assertEquals(HealthCheckResultActivity.class, check.getClass());
        // The result text is awaited first; only then are the year label and the year parameter of
        // the health query known to be in place.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(check).contains("[血压偏高，建议复查]")));
        assertTrue(AppRun.screen(check), AppRun.screen(check).contains("[2025 年]"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("au/employeeSearch_queryUserHealth.action") && "2025".equals(r.param("year"))));

        // the result on the page that shows: a tap asks for the signature
        androidx.viewpager.widget.ViewPager pager = check.findViewById(R.id.health_viewpager);
        // ViewPager lays its pages side by side, so the page on screen is the child whose left
        // edge equals the scroll offset. For example, with 1080-wide pages and scrollX 1080, the
        // second child matches. There is no break, so the last match wins; if none matches, page
        // stays null.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        androidx.recyclerview.widget.RecyclerView results = (androidx.recyclerview.widget.RecyclerView) AppRun.view(page,
                v -> v instanceof androidx.recyclerview.widget.RecyclerView);
        // findViewHolderForAdapterPosition returns null when row 0 has not been laid out, so the
        // click would throw instead of asking for a signature.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the started intent in place; it is kept as ask so the pad's result can later
        // be delivered against the same request.
        Intent ask = shadowOf(check).peekNextStartedActivityForResult().intent;
        Activity pad = AppRun.next(check);
        assertEquals(SignNameActivity.class, pad.getClass());
        AppRun.settle();
        View drawing = pad.findViewById(R.id.view);
        // A single stroke of down, move and up, from (5,5) through (30,15) to (40,10), gives the
        // pad something drawn to save; all three events share one timestamp.
        long t = android.os.SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        drawing.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 30, 15, 0));
        drawing.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 40, 10, 0));
        click(pad, "保存");
        assertTrue(pad.isFinishing());
        // The pad's result only reaches the check screen through receiveResult, and the
        // signAutographHealth upload is awaited after it.
        shadowOf(check).receiveResult(ask, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        assertTrue(AppRun.waitFor(() -> backend.last("au/signAutographHealth.action") != null));
        BackendStandIn.Request sent = backend.last("au/signAutographHealth.action");
        assertEquals("HD2025-088", sent.param("dateId"));
        assertEquals("3", sent.param("verNo"));
        assertTrue(sent.body, sent.contentType.startsWith("multipart/form-data") && sent.body.contains("name=\"fileInfo\""));
    }

    /** The health check when its first year can't be had: the year arrows keep the year shown. */
    @Test
    public void healthCheckYearArrowsWithoutItsFirstYear() throws Exception {
        Activity home = AppRun.homeWith("person", "health-check");
        // The error answer is registered after home is built but before the message opens, so the
        // first-check-year query made by the check screen receives it.
        AppRun.answer("cczj/au/employeeSearch_queryFirstCheckYear.action", "{\"error\":true,\"errormessage\":\"查询失败\"}");
        Activity check = AppRun.firstMessage(home);
        AppRun.settle();
        // The expected label comes from the device clock at run time, for example "2026 年", so
        // this test does not depend on a fixed year.
        String year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + " 年";
        check.findViewById(R.id.left_button).performClick();
        assertTrue(AppRun.screen(check), AppRun.screen(check).contains("[" + year + "]"));
        check.findViewById(R.id.right_button).performClick();
        assertTrue(AppRun.screen(check), AppRun.screen(check).contains("[" + year + "]"));
    }

    /** J34: 每日美食 → 搜索: an empty term sends nothing; a term lists the dishes found; a tap opens the dish. */
    @Test
    public void searchCanteenDishes() throws Exception {
        Activity canteen = AppRun.legacyMenu("每日美食", "meirimeishi", "dishes");
        assertEquals(AffairsAndResActivity.class, canteen.getClass());
        AppRun.settle();
        canteen.findViewById(R.id.sousuotxt).performClick();
        Activity search = AppRun.next(canteen);
        assertEquals(SearchResActivity.class, search.getClass());

        // The request count before the empty search is compared with the count after it; equal
        // counts show that no request of any path was sent.
        int sent = backend.requests().size();
        search.findViewById(R.id.searchButton).performClick();
        AppRun.settle();
        assertEquals(sent, backend.requests().size());

        ((EditText) search.findViewById(R.id.dish_edit)).setText("牛肉");
        search.findViewById(R.id.searchButton).performClick();
        // The listed dishes are awaited before the request is read, so backend.last sees the
        // search made with the term.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(search).contains("牛肉面")));
        String shown = AppRun.screen(search);
        assertTrue(shown, shown.contains("红烧牛肉") && shown.contains("一楼餐厅") && shown.contains("12元"));
        BackendStandIn.Request asked = backend.last("au/dish_queryDishesByCondition.action");
        assertEquals("牛肉", asked.param("condition"));
        assertEquals("1", asked.param("page"));
        assertEquals("5", asked.param("pageSize"));
        assertEquals("tok-F1234567", asked.token);

        // getRefreshableView gives the inner ListView. Item positions include its header views, so
        // header count + 1 is the second data row: with one header, that is position 2.
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.dish_search_list)).getRefreshableView();
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // getNextStartedActivity removes the intent from the queue; the dish screen is then
        // started from it by hand with AppRun.start.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(AffairsAndResDetailActivity.class.getName(), open.getComponent().getClassName());
        // The dish travels as a JSON string extra, and only its dishInfoId is matched here.
        assertTrue(open.getStringExtra("AffairsAndResDetailFragment.dishInfoStr").contains("\"dishInfoId\":12"));
        Activity dish = AppRun.start(open);
        AppRun.settle();
        String detail = AppRun.screen(dish);
        assertTrue(detail, detail.contains("[牛肉面]") && detail.contains("[8元] [二楼餐厅]"));
    }


    /**
     * J33: 我的 → 消息 → a 点歌 message opens my song requests; 我要点歌 → the form: nothing is sent without a
     * receiver; a receiver found by name, a song and a date two days ahead are submitted.
     */
    @Test
    public void requestASong() throws Exception {
        Activity home = AppRun.homeWith("person", "messages", "song");
        Activity songs = AppRun.firstMessage(home);
        assertEquals(RequestSongActivity.class, songs.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(songs).contains("[2027-01-10  朋友 → 李华]")));
        assertEquals("tok-F1234567", backend.last("hr/RequestSong_queryRequestSongsByEmp.action").token);

        click(songs, "我要点歌");
        Activity form = AppRun.next(songs);
        assertEquals(SelectionSongActivity.class, form.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(form).contains("[F1234567王小明]")));
        assertEquals("F1234567", backend.last("hr/RequestSong_queryUserInfo.action").param("empNo"));
        // Submitting with no receiver must leave a toast and send nothing; the null check on
        // submitRequestSong proves that no request to that path was recorded.
        click(form, "提交");
        assertEquals("請選擇點歌對象", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("hr/RequestSong_submitRequestSong.action"));

        receiver(form).performClick();
        // The for-result intent is consumed here and kept as pick, so the person search's answer
        // can be fed back to the form.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity search = AppRun.start(pick);
        assertEquals(PersonSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.search_person_info)).setText("李");
        search.findViewById(R.id.query_button).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(search).contains("李明")));
        assertEquals("李", backend.last("hr/RequestSong_queryInfoByEmpNo.action").param("keyword"));
        assertEquals("1", backend.last("hr/RequestSong_queryInfoByEmpNo.action").param("type"));
        ListView people = ((PullToRefreshListView) search.findViewById(R.id.person_list)).getRefreshableView();
        // With no offset past the headers, this is the first data row, the person whose answer
        // fills the form's receiver.
        people.performItemClick(null, people.getHeaderViewsCount(), 0);
        assertTrue(search.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppRun.settle();
        assertTrue(AppRun.screen(form), AppRun.screen(form).contains("[F2000001李华]"));

        ((EditText) text(form.getWindow().getDecorView(), "", "歌曲名稱")).setText("后来");
        ((EditText) text(form.getWindow().getDecorView(), "", "祝福語")).setText("生日快乐");
        // day is today plus five days on the device clock; Calendar carries over month and year,
        // so Jan 30 becomes Feb 4.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 5);
        click(form, "播放日期");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the month is passed
        // through as is.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        click(form, "提交");
        assertTrue(AppRun.waitFor(() -> "點歌成功".equals(ShadowToast.getTextOfLatestToast())));
        BackendStandIn.Request sent = backend.last("hr/RequestSong_submitRequestSong.action");
        assertEquals("F2000001", sent.param("receiverEmpNo"));
        assertEquals("李华", sent.param("receiverName"));
        assertEquals("后来", sent.param("songName"));
        assertEquals("生日快乐", sent.param("blessing"));
        // The expected playDate adds 1 to the zero-based month and pads nothing: MONTH 1 with DATE
        // 4 gives "YYYY-2-4".
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE), sent.param("playDate"));
        assertEquals("tok-F1234567", sent.token);
        assertTrue(form.isFinishing());
    }

    /** 我的 → 收藏: my favourite notices are listed; a tap opens the notice. */
    @Test
    public void myFavourites() throws Exception {
        Activity home = AppRun.homeWith("person", "fav");
        home.findViewById(R.id.bottom_tab_person).performClick();
        AppRun.settle();
        home.findViewById(R.id.itemFav).performClick();
        Activity fav = AppRun.next(home);
        assertEquals(FavActivity.class, fav.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(fav).contains("食堂菜单调整")));
        String shown = AppRun.screen(fav);
        assertTrue(shown, shown.contains("[长按收藏数据可进入编辑模式]") && shown.contains("春节放假通知"));
        assertEquals("tok-F1234567", backend.last("au/personalsetupservice_queryUserFavoriteByEmpNo.action").token);

        ListView list = AppRun.find(fav.getWindow().getDecorView(), ListView.class);
        // The second data row after the headers is the notice expected to carry id 72 and the
        // title 食堂菜单调整.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent open = shadowOf(fav).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // getLongExtra defaults to 0 here, so a missing id extra fails the check rather than
        // throwing.
        assertEquals(72L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
        assertEquals("食堂菜单调整", open.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title"));
    }

    // ---- helpers

    /** Taps the view that shows this text (or this hint). */
    private static void click(Activity activity, String text) {
        // AppRun.find searches from the decor view. A null result fails assertNotNull, with the
        // searched text as the message.
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** The view that shows this text or, when empty, this hint. */
    private static TextView text(View view, String text, String hint) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null
                && hint.contentEquals(((TextView) view).getHint()))) {
            return (TextView) view;
        }
        // Children are searched in index order, depth-first, and the first match returns at once;
        // null means nothing in this subtree matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The receiver field of the song form, found by its hint. */
    private static View receiver(Activity form) {
        return text(form.getWindow().getDecorView(), "", "請選擇點歌對象");
    }


    /**
     * Depth-first search for the first ImageView whose drawable is a BitmapDrawable; images with
     * other drawable types are skipped. It returns null when none is found, so the caller's
     * getDrawable would throw.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
