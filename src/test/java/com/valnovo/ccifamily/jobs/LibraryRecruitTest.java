package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibraryFirstActivity;
import com.valnovo.ccifamily.activity.LibrarySearchActivity;
import com.valnovo.ccifamily.activity.LibrarySearchInfoActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Library, internal recruitment, password and gesture, announcements, events, clubs, images: from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRecruitTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    /** The home screen's main fragment opens a legacy menu key (as a web page's menu link does). */
    private static Activity openLegacyMenu(Activity home, String key) throws Exception {
        MainFragment main = (MainFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("0");
        main.openItemByKey(key);
        AppRun.settle();
        Activity next = AppRun.next(home);
        assertNotNull("menu " + key + " opens a screen", next);
        return next;
    }

    /** J27: library home, search a title, reserve a book. */
    @Test
    public void libraryHomeSearchAndReserve() throws Exception {
        AppRun.data("library");
        Activity home = AppRun.home();
        Activity library = openLegacyMenu(home, "tushuguan");
        assertEquals(LibraryFirstActivity.class, library.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(library).contains("[三体]") && AppRun.screen(library).contains("[平凡的世界]")));
        System.out.println(AppRun.screen(library));

        library.findViewById(R.id.editTxt).performClick();
        Activity search = AppRun.next(library);
        assertEquals(LibrarySearchActivity.class, search.getClass());
        search.findViewById(R.id.sousuotxt).performClick();
        assertEquals("请输入搜索条件!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchedit)).setText("三体");
        search.findViewById(R.id.sousuotxt).performClick();
        Activity results = AppRun.next(search);
        assertEquals(LibrarySearchInfoActivity.class, results.getClass());
        assertTrue(AppRun.waitFor(() -> backend.last("party/library_queryBookByCon.action") != null));
        AppRun.settle();
        System.out.println(AppRun.screen(results));
        assertEquals("三体", JSON.parseObject(backend.last("party/library_queryBookByCon.action").body).getString("con"));
        assertTrue(AppRun.screen(results).contains("[三体(电子版)]"));

        Button reserve = find(results.getWindow().getDecorView(), Button.class, b -> "预  约".contentEquals(b.getText()));
        reserve.performClick();
        assertTrue(AppRun.waitFor(() -> "已预约".contentEquals(reserve.getText())));
        assertEquals("B101", backend.last("party/library_preloanBook.action").param("bookCode"));
        assertTrue(!reserve.isEnabled());
    }

    /** The first view of the given type under root that matches. */
    private static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> match) {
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
        return null;
    }
}
