package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.NormalApplyListFragment;

/**
 * 公积金支取: the user's records in NormalApplyListFragment; a row or the "new" menu opens FundApplyActivity
 * with the row ("jsonStr") and the pType extra.
 */
public class FundApplyListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("公积金支取");
        String pType = getIntent().getStringExtra("pType");
        return NormalApplyListFragment.newInstance(FundApplyActivity.class, R.layout.pub_fragment_list,
                Urls.queryFundWithdraw.getValue(), Urls.deleteFundApply.getValue(), null, "fundWithdrawalList", "fundRrovidentId", pType);
    }
}
