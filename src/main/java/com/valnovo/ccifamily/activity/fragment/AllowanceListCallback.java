/*
 * Turns the allowance-list response into display rows. On success it deserializes the
 * "empAlloancelist" array into the fragment's allowances and maps each entry to a Pay row labelled
 * by its apply state. It then hands the fragment's payList to a new PayListAdapter on payListView.
 * A failed request, or a missing or empty array, leaves the list view untouched, although
 * allowances is still reset to an empty list first.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.PayListAdapter;
import com.valnovo.ccifamily.bean.EmpAlloance;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Pay;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class AllowanceListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback
{
	final PayFragment payFragment;

	AllowanceListCallback(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

	@Override
	public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options)
	{
		if (isSuccess)
		{
			// The reset comes before parsing, so a response without the array leaves allowances
			// empty rather than holding the previous result.
			payFragment.allowances=new ArrayList();
			JSONObject jsonObject = JSON.parseObject(json);
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONArray jsonArray = jsonObject.getJSONArray("empAlloancelist");
			if (jsonArray != null && !jsonArray.isEmpty())
			{

				payFragment.allowances =
						gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<EmpAlloance>>()
						{
						}.getType());
				for (EmpAlloance empAlloance : payFragment.allowances)
				{
					Pay pay;

					// "Y" gives 已生效 (in effect), "N" gives 已取消 (cancelled), and any other value,
					// including null, gives 未知 (unknown).
					if("Y".equals(empAlloance.getApplyState())){
						pay =new Pay("1","1",empAlloance.getAllowanceKind(),"1", "已生效");
					} else if("N".equals(empAlloance.getApplyState())){
						pay =new Pay("1","1",empAlloance.getAllowanceKind(),"1","已取消");

					}else {
						pay =new Pay("1","1",empAlloance.getAllowanceKind(),"1", "未知");
					}

					payFragment.payList.add(pay);

				}

				// The adapter is created only when the array had entries, and it receives the same
				// payList the loop appended to; this callback does not clear that list.
				PayListAdapter payListAdapter = new PayListAdapter(payFragment.getActivity(),
                        payFragment.payList);
				payFragment.payListView.setAdapter(payListAdapter);
			}

		}
	}
}
