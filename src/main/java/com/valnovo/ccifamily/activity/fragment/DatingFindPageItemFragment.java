/*
 * Shows one ranking list of DatingMember entries, chosen by the integer "type" argument: 0 takes
 * the girls list and 1 the boys list from the same response. initData reads the argument,
 * initViews starts the POST request, and initListeners binds the views and installs an empty
 * adapter. The request callback later fills that adapter through setNewData. When an activity
 * started for result returns RESULT_OK with request code 1 or 2, the list reloads, and
 * onDestroyView releases the view bindings.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.DatingFindTop5Adapter;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

public class DatingFindPageItemFragment extends BaseToolbarFragment {

	private Unbinder unbinder;
	@BindView(R.id.consignment_item_recyclerview)
	RecyclerView recyclerView;
	/**
	 * Selects which array of the response is shown. Values other than 0 and 1 leave the list
	 * empty.
	 */
	private int pageType;

	@Override
	protected void initData() {
		pageType = getArguments().getInt("type");
	}

	@Override
	protected void initViews() {
		loadTop5Data();
	}

	@Override
	protected void initListeners() {
		unbinder = ButterKnife.bind(this, getContentView());

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The adapter starts with an empty list, so the empty view with its ranking message shows
		// until data arrives. Each load then replaces the adapter's data instead of creating a new
		// adapter.
		DatingFindTop5Adapter adapter = new DatingFindTop5Adapter(getActivity(), new ArrayList<>());
		adapter.setDefaultEmptyView(R.drawable.empty_top,"暂无排行信息");

		adapter.setOnRecyclerViewItemClickListener(new DatingFindItemClickListener(this, adapter));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_dating_find_page_item, container, false);
	}

	public void loadTop5Data() {

		// The request carries the token from AppUtil. The callback ignores failures, so the
		// previous list stays on screen.
		String url = Urls.queryTop5.getValue();
		String token = AppUtil.getToken(getActivity());

		HttpJsonAsyncOptions httpAsyncOptions = new HttpJsonAsyncOptions(false,null,false, RequestType.POST, url,null,
				token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
				if (success) {
					// fastjson parses the body to reach the two arrays. Each array is then turned
					// back into a string for Gson, whose date pattern expects timestamps with a
					// literal T between date and time and no zone.
					JSONObject json = JSON.parseObject(result);
					Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
					JSONArray girls = json.getJSONArray("datMemberGirlList");
					JSONArray boys = json.getJSONArray("datMemberBoyList");

					Type datmembertype = new TypeToken<List<DatingMember>>(){}.getType();

					List<DatingMember> datingMemberList = null;

					switch (pageType){
						case 0:
						    // A missing array becomes an empty string, for which Gson returns
						    // null. That null, like an unknown pageType, is turned into an empty
						    // list below.
						    datingMemberList = gson.fromJson(girls!=null?girls.toJSONString():"", datmembertype);
							break;
						case 1:
                            datingMemberList = gson.fromJson(boys!=null?boys.toJSONString():"", datmembertype);
							break;
					}

					// The response can arrive after onDestroyView has cleared the field, so the
					// list is updated only while the view is bound.
					if (recyclerView!=null){
						if (datingMemberList==null){
							datingMemberList = new ArrayList<>();
						}

						((DatingFindTop5Adapter)recyclerView.getAdapter()).setNewData(datingMemberList);
					}
				}
			}
		});

		HttpRequestHelper.requestAsync(getActivity(), httpAsyncOptions);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the whole list. Results that are not RESULT_OK, or that have
		// any other code, change nothing.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 1:
					loadTop5Data();
					break;
				case 2:
					loadTop5Data();
					break;
			}
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is null if initListeners never ran, and then there is nothing to release.
		if(unbinder!=null)unbinder.unbind();
	}




}
