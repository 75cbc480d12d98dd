package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.NormalApplyListFragment;

/**
 * 保险备案: the user's records in NormalApplyListFragment; a row or the "new" menu opens ReimburseArchiveActivity
 * with the row ("jsonStr") and the pType extra.
 */
public class ReimburseArchiveListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("保险备案");
        String pType = getIntent().getStringExtra("pType");
        return NormalApplyListFragment.newInstance(ReimburseArchiveActivity.class, R.layout.pub_fragment_list,
                Urls.queryReportRecs.getValue(), Urls.deleteReportById.getValue(), null, "insSetlReportList", "insSetlReportId", pType);
    }
}
