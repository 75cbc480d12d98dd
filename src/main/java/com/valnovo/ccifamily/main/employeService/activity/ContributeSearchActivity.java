/*
 * Screen whose createFragment hook sets the title "作品查询" and returns a new
 * ContributeSearchFragment, built without arguments, for SingleFragmentActivity to host.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeSearchFragment;

public class ContributeSearchActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String userNo = getIntent().getStringExtra("userNo");
        setTitle("作品查询");
        return new ContributeSearchFragment();
    }
}
