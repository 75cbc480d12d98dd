/*
 * Comment detail screen: it reads a ContMessage serialised as JSON from the "jsonStr" extra and
 * hands it to a new ContributeSecondCommentFragment, which the base activity then hosts.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeSecondCommentFragment;

public class ContributeSecondCommentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		setTitle("评论详情");
		String jsonStr = getIntent().getStringExtra("jsonStr");
		ContMessage contMessage = JSON.parseObject(jsonStr, ContMessage.class);
		
		ContributeSecondCommentFragment contributeFragment = new ContributeSecondCommentFragment();
		// Passed by direct field assignment rather than through setArguments, so the message lives
		// only on this fragment instance.
		contributeFragment.contMessage = contMessage;
		return contributeFragment;
	}
}
