/*
 * Screen whose createFragment hook sets the title "我的投稿" and returns a new
 * ContributeRecordFragment for SingleFragmentActivity to host.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeRecordFragment;

public class ContributeRecordActivity extends SingleFragmentActivity {
  
    @Override
    protected Fragment createFragment() {
        setTitle("我的投稿");
        return new ContributeRecordFragment();
    }

}
