/*
 * Fills the library personal-info screen from one response carrying four arrays: e-books read,
 * current loans, reservations and loan history. Each section is handled on its own: a missing
 * array or an empty parsed list shows that section's no-data view, otherwise the section is
 * filled. The e-book and history sections show only their first record as fixed text, while
 * current loans and reservations are listed through the fragment's inner LoanAdapter and
 * PreloanAdapter. E-book and reservation lists are stored on the fragment, the other two stay
 * local.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.bean.librarybean.BkLoanrecord;
import com.valnovo.ccifamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.ccifamily.util.DateUtils;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LibraryPersonInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback
{
	final LibraryPersonInfoFragment personInfoFragment;

	LibraryPersonInfoCallback(LibraryPersonInfoFragment personInfoFragment) {
        this.personInfoFragment = personInfoFragment;
    }

	@Override
	public void callback(boolean isSuccess, String json, HttpJsonAsyncOptions options)
	{
		if (isSuccess)
		{
			// One Gson built with the server timestamp pattern is reused for all four arrays, and
			// sdf renders every displayed date as yyyy.MM.dd.
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
			JSONObject jsonObject = JSON.parseObject(json);

			JSONArray jsonArray = jsonObject.getJSONArray("bkEbookList");
			JSONArray loanArray = jsonObject.getJSONArray("loanrecordList");
			JSONArray preloanArray = jsonObject.getJSONArray("preloanrecordList");
			JSONArray historyArray = jsonObject.getJSONArray("loanrecordHistoryList");
			if (jsonArray != null)
			{
				personInfoFragment.ebookRecords =
                        gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<BkEbook>>()
						{
						}.getType());
				if (personInfoFragment.ebookRecords != null && personInfoFragment.ebookRecords.size() > 0)
				{
					// Only the first e-book is shown; a null createDate displays 暂无 (none yet).
					personInfoFragment.mBookName.setText(personInfoFragment.ebookRecords.get(0).getBookname());
					personInfoFragment.mLookDate.setText(personInfoFragment.ebookRecords.get(0).getCreateDate() != null ? sdf.format(personInfoFragment.ebookRecords.get(0).getCreateDate()) : "暂无");
					personInfoFragment.mNoData.setVisibility(View.GONE);
				}
				else
				{
					// Both this branch and the missing-array branch below hide the record row and
					// show the no-data view.
					personInfoFragment.mRecordLinear.setVisibility(View.GONE);
					personInfoFragment.mNoData.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				personInfoFragment.mRecordLinear.setVisibility(View.GONE);
				personInfoFragment.mNoData.setVisibility(View.VISIBLE);
			}

			if (loanArray != null)
			{
				List<BkLoanrecord> loanRecords =
						gson.fromJson(loanArray.toJSONString(), new TypeToken<List<BkLoanrecord>>()
						{
						}.getType());
				if (loanRecords != null && loanRecords.size() > 0)
				{
					personInfoFragment.mNoDataNow.setVisibility(View.GONE);
					// LoanAdapter and PreloanAdapter are inner classes of the fragment, hence the
					// personInfoFragment.new form.
					personInfoFragment.mNowListView.setAdapter(personInfoFragment.new LoanAdapter(personInfoFragment.getActivity(),
							loanRecords));

				}
				else
				{
					personInfoFragment.mNoDataNow.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				personInfoFragment.mNoDataNow.setVisibility(View.VISIBLE);
			}

			if (preloanArray != null)
			{
				personInfoFragment.preloanRecords = gson.fromJson(preloanArray.toJSONString(), new TypeToken<List<BkPreloanrecord>>()
				{
				}.getType());
				if (personInfoFragment.preloanRecords != null && personInfoFragment.preloanRecords.size() > 0)
				{
					personInfoFragment.mNoDataYu.setVisibility(View.GONE);
					personInfoFragment.mYuYueListView.setAdapter(personInfoFragment.new PreloanAdapter(personInfoFragment.getActivity(),
							personInfoFragment.preloanRecords));
				}
				else
				{
					personInfoFragment.mNoDataYu.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				personInfoFragment.mNoDataYu.setVisibility(View.VISIBLE);
			}

			if (historyArray != null)
			{
				List<BkLoanrecord> historys =
						gson.fromJson(historyArray.toJSONString(), new TypeToken<List<BkLoanrecord>>()
						{
						}.getType());
				if (historys != null && historys.size() > 0)
				{
					// days past the planned return date
					int yuTian = 0;
					// Overdue days are computed only when a planned date exists, and an unreturned
					// book, with no finish date, is measured from the current time; finish-or-now
					// is the first argument and the plan date the second.
					if (historys.get(0).getPlandate() != null)
					{
						yuTian = DateUtils.daysBetween(historys.get(0).getFinishdate() != null
								? historys.get(0).getFinishdate() : new Date(), historys.get(0).getPlandate());
					}

					// The history row shows code and name joined by " - ", then the created,
					// planned and finished dates, each blank when null.
					personInfoFragment.mBookNameHis.setText(historys.get(0).getCode() + " - " + historys.get(0).getName());
					personInfoFragment.mLookDateHis.setText(historys.get(0).getCreatedate() != null
							? sdf.format(historys.get(0).getCreatedate()) : "");
					personInfoFragment.mYingDateHis.setText(historys.get(0).getPlandate() != null ? sdf.format(historys.get(0).getPlandate())
							: "");
					personInfoFragment.mShiDateHis.setText(historys.get(0).getFinishdate() != null
							? sdf.format(historys.get(0).getFinishdate()) : "");
					// Only a positive yuTian is shown as a count joined with 天 (days) by
					// UiHelper.concatIntString, so 3 shows a three-day count while 0 or below
					// shows 未逾期 (not overdue).
					personInfoFragment.mYuTianHis.setText(yuTian > 0 ? UiHelper.concatIntString(yuTian, "天") : "未逾期");
					// 1 is labelled 长期借阅 (long-term loan) and 0 短期借阅 (short-term loan); any other
					// value leaves the label's earlier text in place.
					if (historys.get(0).getIslongloan() == 1)
					{
						personInfoFragment.mBookTypeHis.setText("长期借阅");
					}
					else if (historys.get(0).getIslongloan() == 0)
					{
						personInfoFragment.mBookTypeHis.setText("短期借阅");
					}
					personInfoFragment.mNoDataHis.setVisibility(View.GONE);
				}
				else
				{
					personInfoFragment.mRecordHisLinear.setVisibility(View.GONE);
					personInfoFragment.mNoDataHis.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				personInfoFragment.mRecordHisLinear.setVisibility(View.GONE);
				personInfoFragment.mNoDataHis.setVisibility(View.VISIBLE);
			}

		}
	}
}
