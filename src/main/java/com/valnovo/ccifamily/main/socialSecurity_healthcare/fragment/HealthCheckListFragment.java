/*
 * Shows a paged list of health check results for the year in the public year field, and lets the
 * user sign a result off. loadHealthCheckList fetches a page, hands it to the HealthCheckAdapter
 * and switches between the list and the empty text; swipe refresh and the adapter's load-more call
 * it after setting pageNo. Tapping a row stores it in signing and opens SignNameActivity; when
 * that returns OK, onActivityResult uploads the signature file for the stored row, and the upload
 * callback reloads from page one. Loading uses the bound views, so the binding done in
 * initListeners must be in place before any load runs.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.adapter.HealthCheckAdapter;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.HealthCheckResult;
import com.valnovo.ccifamily.pubModel.activity.SignNameActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthCheckListFragment extends BaseToolbarFragment implements
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout mTransferRefreshLayout;
	@BindView(R.id.empty_text)
	TextView mEmptyText;
	/**
	 * Only the page fetched last, not the whole list; a failed request leaves the previous page
	 * here, and the empty-text check then judges by that.
	 */
	private List<HealthCheckResult> healthCheckList;
	private Unbinder unbinder;

	/**
	 * One-based page counter shared by refresh, load-more and the reload after signing; with
	 * pageSize and total it is passed to refreshAdapterData.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Updated from the response's total only when the fetched page holds at least one result.
	 */
	private int total = 0;
	public Integer year;
	/** The result that the signature being taken signs off. */
	private HealthCheckResult signing;

	public HealthCheckListFragment() {
		new Handler();
	}

	@Override
	protected void initData() {
		setHasOptionsMenu(true);
	}

	@Override
	protected void initViews() {
		loadHealthCheckList(year);
	}

	@Override
	protected void initListeners() {
		unbinder = ButterKnife.bind(this, getContentView());

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		// The adapter starts with an empty list; rows arrive only through refreshAdapterData after
		// a load.
		HealthCheckAdapter healthCheckAdapter = new HealthCheckAdapter(getActivity(), new ArrayList<HealthCheckResult>());
		healthCheckAdapter.setOnLoadMoreListener(this);
		// A tap on a result asks for the user's signature (SignNameActivity), which signs that result off.
		healthCheckAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The row is kept in a field because the signature arrives later through
				// onActivityResult, which has no position to look it up by.
				signing = healthCheckAdapter.getData().get(position);
				// 1235 must match the request code tested in onActivityResult.
				startActivityForResult(new Intent(getActivity(), SignNameActivity.class), 1235);
			}
		});
		mRecyclerView.setAdapter(healthCheckAdapter);

		mTransferRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected View createView(LayoutInflater param, ViewGroup param2) {
		return param.inflate(R.layout.pub_fragment_list, param2, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbinder stays null if initListeners never ran, so it is unbound only when it was set.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled signature, another request code or no stored row all skip the upload.
		if (requestCode == 1235 && resultCode == Activity.RESULT_OK && signing != null) {
			uploadSignAutograph((File) data.getSerializableExtra("SignNameFile"), pageNo, signing.getDateId(), signing.getVerNo());
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// pageNo advances before the request is sent and steps back if the request fails.
		pageNo++;// 加载更多的时候是 下一页
		loadHealthCheckList(year);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadHealthCheckList(year);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadHealthCheckList(Integer year) {
		// Only a first-page load shows the pull-to-refresh spinner; load-more pages do not turn it
		// on.
		if (pageNo == 1) {
			mTransferRefreshLayout.setRefreshing(true);
		}

		HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
		httpRequestBuilder.get();
		httpRequestBuilder.url(Urls.queryHealthCheckInfo.getValue());
		httpRequestBuilder.param("year", year);
		httpRequestBuilder.token(AppUtil.getToken(getActivity()));
		httpRequestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean result, String resultDesc, HttpJsonAsyncOptions httpJsonAsyncOptions) {
				if (result) {
					JSONObject json = JSON.parseObject(resultDesc);
					JSON array = json.getJSONArray("userHealthList");
					// A response without userHealthList counts as an empty page rather than an
					// error.
					if (array != null) {
						// The pattern carries no time zone, so dates in the JSON are read in the
						// device's default zone.
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
						healthCheckList = gson.fromJson(array.toJSONString(), new TypeToken<List<HealthCheckResult>>() {
						}.getType());
					} else {
						healthCheckList = new ArrayList<>();
					}
					// An empty page is not passed to the adapter, so rows already shown stay as
					// they were.
					if (healthCheckList != null && healthCheckList.size() > 0) {
						total = json.getInteger("total");
						((HealthCheckAdapter) mRecyclerView.getAdapter())
								.refreshAdapterData(pageNo, pageSize, total, healthCheckList);
					}
				} else if (pageNo > 1) {
					pageNo--;
					((HealthCheckAdapter) mRecyclerView.getAdapter()).notifyDataChangedAfterLoadMore(false);
				}
				// Runs for failed requests too, so the spinner always stops. On failure,
				// healthCheckList still holds the previous result and that decides the visibility
				// below; past page one the earlier pages stay shown even when this page is empty.
				mTransferRefreshLayout.setRefreshing(false);
				if ((healthCheckList != null && healthCheckList.size() > 0) || pageNo > 1) {
					mEmptyText.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
				} else {
					mEmptyText.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			}
		});
		httpRequestBuilder.send();
	}

	/**
	 * 签名附带图片上传提交
	 */
	public void uploadSignAutograph(File file, int page, String dateId, String verNo) {
		String url = Urls.signAutographHealth.getValue();
		String token = AppUtil.getToken(getActivity());

		// These two values go as the upload's text fields, next to the file part named fileInfo.
		HashMap map = new HashMap<String, String>();
		map.put("dateId", dateId);
		map.put("verNo", verNo);
		FileUploadUtil.upload(getActivity(), new UploadRequest(
				url,
				file,
				map,
				"fileInfo",
				token,
				new UploadRequest.UploadCallback() {
					@Override
					public void onComplete(boolean result, String resultDesc, UploadRequest uploadRequest) {
						// Reloads from page one whether or not the upload succeeded.
						pageNo = 1;
						loadHealthCheckList(year);
					}
				}));
	}

}
