package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeCommentFragment;

public class ContributeCommentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		setTitle("全部评论");
		// The article arrives as a JSON string under "jsonStr" and is parsed into
		// ContributeUserInfo with fastjson.
		String jsonStr = getIntent().getStringExtra("jsonStr");
		ContributeUserInfo userInfo = JSON.parseObject(jsonStr, ContributeUserInfo.class);

		ContributeCommentFragment commentFragment = new ContributeCommentFragment();
		// The article is handed over by direct field assignment, not through fragment arguments.
		commentFragment.userInfo = userInfo;
		return commentFragment;
	}
}
