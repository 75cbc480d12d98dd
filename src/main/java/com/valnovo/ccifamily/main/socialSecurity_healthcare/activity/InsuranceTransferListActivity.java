package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.NormalApplyListFragment;

/**
 * 社保转移: the user's records in NormalApplyListFragment; a row or the "new" menu opens InsuranceTransferActivity
 * with the row ("jsonStr") and the pType extra.
 */
public class InsuranceTransferListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("社保转移");
        String pType = getIntent().getStringExtra("pType");
        return NormalApplyListFragment.newInstance(InsuranceTransferActivity.class, R.layout.pub_fragment_list,
                Urls.queryTransferRecs.getValue(), Urls.deleteTransferById.getValue(), null, "insTransferList", "insTransferId", pType);
    }
}
