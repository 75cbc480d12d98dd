package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeMineFragment;

public class ContributeMineActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("我的投稿");
        // empNo stays null, so the fragment lists the logged-in user's own articles.
        return new ContributeMineFragment();
    }

}
