/*
 * Fills the leave-application form's option lists from the "leaveApplyBList" response. All leave
 * types are cached on the fragment and then filtered by description text into full-day, hour and
 * half-day option lists. historyLeaves and draftLeaves hold the matching beans for the hour and
 * half-day lists. When the fragment has an existing leaveApply, its type is shown and recorded,
 * and for certain fixed types the type field is disabled and greyed. Every list is appended to,
 * none is cleared here.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LeaveTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback
{
	final ApplyLeaveDetailFragment leaveDetailFragment;

	LeaveTypeCallback(ApplyLeaveDetailFragment applyLeaveDetailFragment) {
        leaveDetailFragment = applyLeaveDetailFragment;
    }

	@SuppressLint("ResourceAsColor")
    @Override
	public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options)
	{
		if (isSuccess)
		{
			JSONObject jsonObject = JSON.parseObject(json);
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONArray jsonArray = jsonObject.getJSONArray("leaveApplyBList");
			if (jsonArray != null && !jsonArray.isEmpty())
			{
				// 请假类型全集
				leaveDetailFragment.cachedLeaves = gson.fromJson(jsonArray.toJSONString(),
						new TypeToken<List<LeaveApplyB>>()
						{
						}.getType());
				// 全天选项
				for (int i = 0; i < leaveDetailFragment.cachedLeaves.size(); i++)
				{
					// Every type except 產檢假 (prenatal check-up leave) becomes a full-day option;
					// for cached types 事假, 產檢假 and 婚假 the full-day options are 事假 and 婚假.
					if (!"產檢假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc()))
					{
						leaveDetailFragment.fullDaySubOptions.add(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc());
					}
				}

				// Hour-based leave is limited to personal leave (事假), sick leave (病假) and flexible
				// shift (彈性調班), in cachedLeaves order; with the same example only 事假 qualifies.
				for (int i = 0; i < leaveDetailFragment.cachedLeaves.size(); i++)
				{
					if ("事假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "病假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "彈性調班".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc()))
					{
						leaveDetailFragment.historyLeaves.add(leaveDetailFragment.cachedLeaves.get(i));
					}
				}

				for (int i = 0; i < leaveDetailFragment.historyLeaves.size(); i++)
				{
					leaveDetailFragment.hourSubOptions.add(leaveDetailFragment.historyLeaves.get(i).getLeaveTypeValueDesc());
				}

				// Half-day leave allows those three plus 產檢假, 年休假 and 上年度剩餘年假 (annual leave and
				// last year's remaining annual leave); the example list yields 事假 and 產檢假.
				for (int i = 0; i < leaveDetailFragment.cachedLeaves.size(); i++)
				{
					if ("事假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "病假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "產檢假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "年休假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "上年度剩餘年假".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc())
							|| "彈性調班".equals(leaveDetailFragment.cachedLeaves.get(i).getLeaveTypeValueDesc()))
					{
						leaveDetailFragment.draftLeaves.add(leaveDetailFragment.cachedLeaves.get(i));
					}
				}
				for (int i = 0; i < leaveDetailFragment.draftLeaves.size(); i++)
				{
					leaveDetailFragment.halfDaySubOptions.add(leaveDetailFragment.draftLeaves.get(i).getLeaveTypeValueDesc());
				}

				// This block sits inside the non-empty-array branch, so an existing application's
				// type is not shown when the response carries no leave types.
				if (leaveDetailFragment.leaveApply!=null)
				{
					leaveDetailFragment.leaveSubTypeView.setText(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc());

					// leaveTypeCode is taken from the same application whose description was just
					// shown, keeping the code and text in step.
					leaveDetailFragment.leaveTypeCode = leaveDetailFragment.leaveApply.getLeaveType();
					// these leave types cannot be changed in this field
					if("婚假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"產檢假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"產假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"看護假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"產假(生育獎勵假)".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"節育假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"小產假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"產假(難產)".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"喪假".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())|
							"產假(多胞胎生育)".equals(leaveDetailFragment.leaveApply.getLeaveTypeValueDesc())){
						// The chain above uses | rather than ||, which evaluates every comparison
						// but gives the same result because equals has no side effects. A match
						// disables leaveTypeView and sets its text colour to grey_8 through
						// UiHelper.
						leaveDetailFragment.leaveTypeView.setEnabled(false);
						UiHelper.setFragmentTextColor(leaveDetailFragment, R.color.grey_8, leaveDetailFragment.leaveTypeView);
					}
				}
			}
		}
	}
}
