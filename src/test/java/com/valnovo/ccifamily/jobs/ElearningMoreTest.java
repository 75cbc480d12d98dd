package com.valnovo.ccifamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.valnovo.ccifamily.AppRun;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.ccm.activity.UserFavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
        Activity ccm = ElearningTest.openMenu(home, "C课堂");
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
}
