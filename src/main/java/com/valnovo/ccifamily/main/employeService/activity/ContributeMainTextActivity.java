package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeMainTextFragment;

/**
 * Shows one article. The caller passes the ContributeUserInfo as JSON under "jsonStr"; the fragment
 * needs it set before its views are created, and writes the changed counts back into this
 * activity's intent as the result.
 */
public class ContributeMainTextActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("正文");
        ContributeMainTextFragment fragment = new ContributeMainTextFragment();
        fragment.contributeUserInfo = JSON.parseObject(getIntent().getStringExtra("jsonStr"), ContributeUserInfo.class);
        return fragment;
    }
}
