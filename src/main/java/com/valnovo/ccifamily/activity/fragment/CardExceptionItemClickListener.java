/*
 * Opens the detail screen for a tapped card-exception record, passing the record as a JSON string,
 * and waits for a result with request code 1.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.CardExceptionApplyBActivity;

class CardExceptionItemClickListener implements AdapterView.OnItemClickListener {

	final CardExceptionApplyHFragment fragment;

	CardExceptionItemClickListener(CardExceptionApplyHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(fragment.getActivity(), CardExceptionApplyBActivity.class);
		intent.putExtra("CardExceptionApplyBFragment", JSON.toJSONString(
				fragment.cardExceptions.get(i - fragment.listView.getRefreshableView().getHeaderViewsCount())));
		fragment.startActivityForResult(intent, 1);
	}
}
