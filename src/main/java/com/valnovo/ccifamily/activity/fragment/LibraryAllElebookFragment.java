/*
 * Shows a paged, pull-to-refresh list of e-books that can be filtered through a two-level category
 * popup and ordered through a two-option sort popup, and downloads a tapped book before opening it
 * in a PDF viewer. initListeners binds the views, builds both popups and their list views and
 * wires the click handlers; initViews then fills the adapters, requests the category tree and
 * loads page 1, so it needs initListeners to have run first. Every load goes through loadEbooks,
 * which sends the current categoryNo and sortNo fields, replaces the list on page 1 or appends on
 * later pages, and switches pull-up and a "no more data" footer from the server's total count. The
 * FileDownloader started in initViews has cancelAll called in onDestroyView and quit called in
 * onDestroy.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibPDFViewActivity;
import com.valnovo.ccifamily.activity.LibraryEbookRecordActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.EbookSearchAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkCategory;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomMask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

public class LibraryAllElebookFragment extends BaseToolbarFragment {

	@BindView(R.id.btnCategory)
	TextView mAllCategory;
	@BindView(R.id.btnSort)
	TextView mSort;
	@BindView(R.id.bookList)
	PullToRefreshListView mBookListView;
	@BindView(R.id.fuihui_image)
	ImageView mFanHui;
	@BindView(R.id.jilu)
	TextView mRecordTxt;

	private EbookSearchAdapter bookAdapter;
	private PopupWindow categoryWindow;
	private PopupWindow sortWindow;
	private ListView rightListView;
	private ListView leftListView;
	private ListView sortListView;
	private LayoutInflater inflater;
	/**
	 * First-level categories; the same list object backs the left popup adapter, so the category
	 * request callback fills it through that adapter's getItems.
	 */
	private List<BkCategory> categories;
	/**
	 * A null categoryNo or sortNo is sent as is in the query; both are read by every load and
	 * changed only by clicks in the popups.
	 */
	private String categoryNo = null;
	private String sortNo = null;
	private FileDownloader downloader;

	@Override
	protected void initData() {
		getActivity().setTitle("电子图书");

	}

	@Override
	protected void initViews() {

		categories = new ArrayList<BkCategory>();
		// Sort codes "1" and "2" sit at positions 0 and 1, which restoreSortSelection relies on.
		List<BkCategory> sorts = new ArrayList<BkCategory>();
		sorts.add(new BkCategory("1", "人气排行", null, null));
		sorts.add(new BkCategory("2", "最新上传", null, null));

		mSort.setTag("1");
		// leftListView, rightListView and sortListView are assigned in initListeners from the
		// inflated popup content, so they must exist before these adapters are set.
		CategoryAdapter leftAdapter = new CategoryAdapter(getActivity(), categories);
		leftListView.setAdapter(leftAdapter);
		CategoryAdapter rightAdapter = new CategoryAdapter(getActivity(), new ArrayList<BkCategory>());
		rightListView.setAdapter(rightAdapter);
		CategoryAdapter sortAdapter = new CategoryAdapter(getActivity(), sorts);
		sortListView.setAdapter(sortAdapter);

		// This is the same categories list created above; the callback gets both the list and the
		// adapter so it can fill it and refresh the popup when the category request returns.
		CategoryAdapter adapter = (CategoryAdapter) leftListView.getAdapter();// 抓取适配器中的数据
		List<BkCategory> categories = adapter.getItems();
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET,
				Urls.queryEbookCategory.getValue(), AppUtil.getToken(getContext()),
				new LibraryCategoryCallback(this, categories, adapter));
		HttpRequestHelper.execute(getActivity(), options);
		loadEbooks(1, 10, categoryNo, sortNo, null, false, "数据查询中");

		// Download work goes through this downloader, which is started here and released in
		// onDestroyView and onDestroy.
		downloader = new FileDownloader(new Handler());
		downloader.start();
		downloader.getLooper();
	}

	@Override
	protected void initListeners() {
		// Binding has to come first, since the @BindView fields are used below and in initViews.
		ButterKnife.bind(this, getContentView());

		mBookListView.setGifView(R.drawable.pulltorefresh_gif);// 设置加载gif动画
		mBookListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
		bookAdapter = new EbookSearchAdapter(getActivity(), new ArrayList<>());
		mBookListView.setAdapter(bookAdapter);
		mBookListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Next page is derived from how many books are loaded, e.g. 10 loaded gives page
				// 20 and pageNum 1 + 19 / 10 = 2; 15 loaded gives 25 and pageNum 3; none loaded
				// gives pageNum 1.
				int page = 0;
				ListView fooView = mBookListView.getRefreshableView();
				ListAdapter fooAdapter = fooView.getAdapter();
				HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) fooAdapter;
				EbookSearchAdapter orderAdapter = (EbookSearchAdapter) headerAdapter.getWrappedAdapter();
				List<BkEbook> old = orderAdapter.getEbooks();
				if (!old.isEmpty()) {
					page = old.size();
				}
				int pageNum = 1;
				int pageSize = 10;
			    page += pageSize;
				pageNum += (page - 1) / pageSize;

				// The LoadCallback ends the pull-up indicator when the response arrives, whether
				// it succeeded or not.
				loadEbooks(pageNum, pageSize, categoryNo, sortNo, new LoadCallback() {

					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "数据查询中");

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 数据初始化

				// Pull-down always reloads page 1, which makes loadEbooks replace the list instead
				// of appending.
				loadEbooks(1, 10, categoryNo, sortNo, new LoadCallback() {

					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "数据查询中");

			}
		});

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView noDataView = new TextView(getActivity());
		noDataView.setLayoutParams(lp);
		noDataView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
		noDataView.setTextSize(16);
		noDataView.setText(getString(R.string.no_data));
		noDataView.setBackgroundColor(getResources().getColor(R.color.white));
		noDataView.setGravity(Gravity.CENTER);
		// Shown in place of the list whenever the book adapter is empty.
		mBookListView.setEmptyView(noDataView);

		// Uses the inflater saved in createView, so that has to run before this method.
		View leftView = inflater.inflate(R.layout.window_category, null, false);
		LinearLayout linear_1 = leftView.findViewById(R.id.is_show_no_stocklinear);
		// The stock filter row in the shared category layout is not used by this screen.
		linear_1.setVisibility(View.GONE);
		View rightView = inflater.inflate(R.layout.window_sort, null, false);

		categoryWindow = new PopupWindow(leftView,
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Focusable plus outside touchable lets a tap outside the popup dismiss it; on older
		// platform versions this only works once a background drawable is set, as below.
		categoryWindow.setFocusable(true);
		categoryWindow.setOutsideTouchable(true);
		categoryWindow.update();
		categoryWindow.setAnimationStyle(0);
		
		categoryWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

		// 86dp tall, half the screen wide: room for the two sort rows.
		int dh = CommonUtil.dpToPx(getActivity(), 86);

		sortWindow = new PopupWindow(rightView, (CommonUtil.getScreenSize(getActivity())[0])/2, dh);
		sortWindow.setFocusable(true);
		sortWindow.setOutsideTouchable(true);
		sortWindow.update();

		sortWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

		// These come from the popup layouts, not from the fragment layout, so ButterKnife does not
		// bind them.
		leftListView = leftView.findViewById(R.id.listViewLeft);
		rightListView = leftView.findViewById(R.id.listViewRight);
		sortListView = rightView.findViewById(R.id.listView);

		/**
		 * 返回
		 */
		mFanHui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		mRecordTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), LibraryEbookRecordActivity.class);
				startActivity(i);
			}
		});

		mAllCategory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-marks the saved category before showing the popup, then highlights this
				// button and resets the sort button.
				restoreCategorySelection(LibraryAllElebookFragment.this);
				categoryWindow.showAsDropDown(v);
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mSort.setBackgroundColor(getResources().getColor(R.color.white));
			}
		});

		mSort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same for sort: re-mark the current choice, highlight this button, reset the
				// category button.
				restoreSortSelection(LibraryAllElebookFragment.this);
				sortWindow.showAsDropDown(v);
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mAllCategory.setBackgroundColor(getResources().getColor(R.color.white));
			}
		});
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				BkCategory popCategory = (BkCategory) parent.getItemAtPosition(position);
				parent.getChildAt(position).setBackgroundColor(Color.WHITE);
				mSort.setText(popCategory.getCategoryName());
				// Only sortNo changes; categoryNo stays, so both filters combine in the reload.
				sortNo = popCategory.getCategoryNo();

				// Selecting a sort restarts from page 1 with the current category.
				loadEbooks(1, 10, categoryNo, sortNo, null, true, "数据查询中");
				sortWindow.dismiss();
			}
		});

		mBookListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BkEbook ebook = (BkEbook) parent.getItemAtPosition(position);

				// A tap first asks the server for the book's download path; EbookDownloadCallback2
				// gets the response together with this fragment and the book.
				RequestType requestType = RequestType.POST;
				String queryEbookDownloadUrl = Urls.queryEbookDownloadPath.getValue();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("bookId", ebook.getBkEbookId());

				String user = AppUtil.getToken(getActivity());
				HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true, requestType, queryEbookDownloadUrl,
						params, user, new EbookDownloadCallback2(LibraryAllElebookFragment.this, ebook));
				HttpRequestHelper.execute(getActivity(), options);
			}
		});

		leftListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				BkCategory popCategory = (BkCategory) parent.getItemAtPosition(position);

				// 清除所有背景色
				for (int i = 0; i < parent.getCount(); i++) {
					View childAt = parent.getChildAt(i);
					if (childAt != null)
						childAt.setBackgroundColor(getResources().getColor(R.color.grey_1));
				}

				// 刷新右边列表
				List<BkCategory> secondCategory = popCategory.getSecondCategory();
				final CategoryAdapter adapter = (CategoryAdapter) rightListView.getAdapter();
				List<BkCategory> rightctgryPs = adapter.getItems();
				// The right list is emptied on every click so a leaf category leaves it blank.
				rightctgryPs.clear();
				adapter.notifyDataSetChanged();
				// A category without second-level entries is final: it becomes the filter, its
				// number is kept in the button tag for restoreCategorySelection, page 1 reloads
				// and the popup closes.
				if (secondCategory == null || secondCategory.isEmpty()) {
					mAllCategory.setText(popCategory.getCategoryName());
					categoryNo = popCategory.getCategoryNo();
					mAllCategory.setTag(categoryNo);

					loadEbooks(1, 10, categoryNo, sortNo, null, true, "数据查询中");
					categoryWindow.dismiss();
					return;
				}
				// Otherwise the popup stays open, showing the second-level entries and keeping the
				// clicked row white.
				rightctgryPs.addAll(secondCategory);
				view.setBackgroundColor(Color.WHITE);
				adapter.notifyDataSetChanged();

			}
		});

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Kept for building the popup content in initListeners.
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_liballbook, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		// 555 is the request code used when downloadEbook opens the PDF viewer; returning with
		// RESULT_OK reloads page 1.
		case 555:
			loadEbooks(1, 10, categoryNo, sortNo, null, false, "数据查询中");
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloader.quit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// cancelAll runs when the view goes, while quit waits until the fragment itself is
		// destroyed.
		downloader.cancelAll();
	}

	/**
	 * Marks the left and right category items to show as selected, based on the category number in
	 * mAllCategory's tag. With no matching tag the first left item is used. An empty left list
	 * leaves nothing marked.
	 */
	static void restoreCategorySelection(LibraryAllElebookFragment that) {

		CategoryAdapter leftAdapter = (CategoryAdapter) that.leftListView.getAdapter();
		CategoryAdapter rightAdapter = (CategoryAdapter) that.rightListView.getAdapter();
		List<BkCategory> leftCategorys = leftAdapter.getItems();
		List<BkCategory> rightCategorys = rightAdapter.getItems();
		// The right list is rebuilt from scratch each time the popup opens.
		rightCategorys.clear();
		String categoryNo = (String) that.mAllCategory.getTag();
		for (BkCategory b : leftCategorys) {
			b.setSelected(false);
		}
		for (BkCategory bkCategory : rightCategorys) {
			bkCategory.setSelected(false);
		}
		int left = -1;
		int right = -1;
		if (categoryNo != null && categoryNo.trim().length() > 0) {
			categoryNo = categoryNo.trim();
			// A match on a first-level number ends the search with right left at -1; a match among
			// second-level entries records both the parent index and the child index.
			for (int i = 0; i < leftAdapter.getCount(); i++) {
				BkCategory item = leftAdapter.getItem(i);
				if (categoryNo.equals(item.getCategoryNo())) {
					left = i;
					break;
				}
				List<BkCategory> secondCategory = item.getSecondCategory();
				if (secondCategory == null)
					continue;
				for (int j = 0; j < secondCategory.size(); j++) {
					if (categoryNo.equals(secondCategory.get(j).getCategoryNo())) {
						left = i;
						right = j;
						break;
					}
				}
			}

		}

		// No saved or matching number falls back to the first first-level row.
		if (left == -1)
			left = 0;

		// Before the category request has filled the list there is nothing to mark.
		if (leftCategorys.isEmpty()) {
			rightAdapter.notifyDataSetChanged();
			return;
		}

		BkCategory b = leftCategorys.get(left);
		b.setSelected(true);
		List<BkCategory> secondCategory = b.getSecondCategory();
		if (right > -1 && secondCategory != null) {
			rightCategorys.get(right).setSelected(true);
			rightCategorys.addAll(secondCategory);
		}

		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();

	}

	/**
	 * Maps sortNo to row 0 or 1; while sortNo is still null (no sort chosen yet) neither row's
	 * selected flag is changed.
	 */
	static void restoreSortSelection(LibraryAllElebookFragment that) {

		CategoryAdapter sortAdapter = (CategoryAdapter) that.sortListView.getAdapter();
		List<BkCategory> sorts = sortAdapter.getItems();

		List<BkCategory> list = sorts;
		if ("1".equals(that.sortNo)) {
			list.get(0).setSelected(true);
			list.get(1).setSelected(false);
		} else if ("2".equals(that.sortNo)) {
			that.sortNo = "2";
			list.get(0).setSelected(false);
			list.get(1).setSelected(true);
		}

	}

	public void downloadEbook(File saveTo, final BkEbook ebook, String file) {
		// Without a network connection nothing is downloaded and only a toast is shown.
		if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络连接不存在", Toast.LENGTH_SHORT).show();
			return;
		}

		// Download URL is the base resource address plus "resources/download" plus the given file
		// path, concatenated without any separator.
		final String httpResUrl = Urls.base.getImageValue().concat("resources/download").concat(file);
		final CustomMask mask = CustomMask.mask(getActivity(), "文档下载中...");
		downloader.download(saveTo.getAbsolutePath(), httpResUrl, new FileDownloader.DownloadCallback() {

			@Override
			public void onResult(boolean succces, String message, File saveTo) {
				mask.unmask();
				if (succces) {
					Intent i = new Intent(getActivity(), LibPDFViewActivity.class);
					i.putExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
					// Requested with code 555 so onActivityResult can reload the list when the
					// viewer returns OK.
					startActivityForResult(i, 555);
				} else {
					UiHelper.showMessageDialog(new AlertDialog.Builder(getActivity()), message);
				}
			}

			@Override
			public void onProgress(long total, long current, float process) {
				// Updates only when rounding and truncating agree, i.e. the fractional part is
				// below .5: 42.3 shows 42, 42.7 is skipped.
				int i = Math.round(process), j = (int) process;
				if (i == j) {
					mask.updateProcess(j);
				}
			}
		});
	}

	/**
	 * Requests one page of books for the given category and sort; resetEnd and msg go to
	 * HttpJsonAsyncOptions as its first two arguments, and callback, if not null, runs when the
	 * response comes back.
	 */
	public void loadEbooks(final int pageNum, final int pageSize, String categoryNo, String sortNo,
			final LoadCallback callback, final boolean resetEnd, final String msg) {
		String url = Urls.queryEbooks.getValue();
		final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);

		Map<String, Object> params = new HashMap<>();
		params.put("page", pageNum);
		params.put("limit", pageSize);
		params.put("categoryNo", categoryNo);
		params.put("orderByWay", sortNo);

		RequestType requestType = RequestType.GET;

		// Pull-up is enabled again here; the response turns it off when the last page has been
		// reached.
		mBookListView.setMode(Mode.BOTH);
		int footerCount = mBookListView.getRefreshableView().getFooterViewsCount();
		HeaderViewListAdapter orderAdapter = (HeaderViewListAdapter) mBookListView.getRefreshableView().getAdapter();
		EbookSearchAdapter bookAdapter = (EbookSearchAdapter) orderAdapter.getWrappedAdapter();
		int listAdapterIndex = mBookListView.getRefreshableView().getHeaderViewsCount();
		final List<BkEbook> ebooks = bookAdapter.getEbooks();
		// Removes the "no more data" footer an earlier load added, so footers don't pile up; it
		// scans the adapter positions from the last book through the footers and matches the view
		// tag.
		if (footerCount > 0) {
			int size = bookAdapter.getEbooks().size();
			int adpPosition = listAdapterIndex + size;
			for (int i = adpPosition - 1; i < adpPosition + footerCount; i++) {
				View footView = orderAdapter.getView(i, null, null);
				if ("footernomoremsg".equals(footView.getTag())) {
					mBookListView.getRefreshableView().removeFooterView(footView);
				}
			}
		}

		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(resetEnd, msg, true,
				requestType, url, params, AppUtil.getToken(getActivity()), new HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean result, String resultInfo, HttpJsonAsyncOptions httpJsonAsyncOptions) {

						// Runs before the result check so pull indicators stop even on failure.
						if (callback != null)
							callback.onComplete();

						if (!result)
							return;

						List<BkEbook> list = new ArrayList<>();
						int total = 0;

						JSONObject json = JSON.parseObject(resultInfo);

						Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
						JSONArray jsonArray = json.getJSONArray("bkEbookList");

						if (pageNum == 1) {
							// Page 1 replaces the list; later pages append to it.
							ebooks.clear();
						}
						if (jsonArray != null && !jsonArray.isEmpty()) {
							list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<BkEbook>>() {
							}.getType());
							ebooks.addAll(list);
							// Total count is read from the first book in the list, so an empty
							// result leaves total at 0 and marks the end.
							total = ebooks.get(0).getTotalCount();
						}
						// E.g. total 25 with pageSize 10 shows page pageNum of (25 + 9) / 10 = 3
						// pages.
						if (total > ebooks.size()) { // 判断是不是还有下一页的数据
							StringBuffer _si = new StringBuffer("第").append(pageNum).append("页/共")
									.append((total + pageSize - 1) / pageSize).append("页");
							mBookListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(_si.toString());
						} else {
							// Last page reached: pull-up is turned off and a non-selectable "no
							// more data" footer is appended.
							mBookListView.setMode(Mode.PULL_FROM_START);
							LinearLayout moreView = new LinearLayout(getActivity());
							moreView.setTag("footernomoremsg");
							moreView.setBackgroundColor(getResources().getColor(R.color.light_grey));
							moreView.setLayoutParams(new AbsListView.LayoutParams(
									LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							moreView.setGravity(Gravity.CENTER);
							moreView.setPadding(10, 10, 10, 10);
							TextView moreTextView = new TextView(getActivity());
							UiHelper.setupTextView(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, moreTextView, 16, "无更多数据");
							moreView.addView(moreTextView);
							mBookListView.getRefreshableView().addFooterView(moreView, null, false);
						}

						// Page 1 stamps the pull-down label with the current time; a later page
						// nudges the list so the appended rows come into view.
						if (pageNum == 1) {
							ILoadingLayout proxy = mBookListView.getLoadingLayoutProxy(true, false);
							StringBuilder msg = UiHelper.newBuilderFromString("上次更新:");
							UiHelper.setLastUpdatedNow(format, msg, proxy);
						} else {
							mBookListView.getRefreshableView().smoothScrollBy(20, 1500);
						}
						// This field is the adapter wrapped inside the header adapter, so the
						// ebooks list changed above is its data.
						LibraryAllElebookFragment.this.bookAdapter.notifyDataSetChanged();

					}
				});
		HttpRequestHelper.execute(getActivity(), options);

	}

	/**
	 * Inner class so getView can use the fragment's resources; each row's background shows the
	 * category's selected flag.
	 */
	class CategoryAdapter extends ArrayAdapter<BkCategory> {

		private List<BkCategory> items = null;

		public CategoryAdapter(Context context, List<BkCategory> objects) {
			super(context, 0, objects);
			// The same list object as the ArrayAdapter's, so changes through getItems show after
			// notifyDataSetChanged.
			this.items = objects;

		}

		public List<BkCategory> getItems() {
			return items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.list_window_item_1, parent, false);
			}
			BkCategory category = getItem(position);
			if (category.isSelected()) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.grey_1));
			}
			TextView dataInfoView = (TextView) convertView.findViewById(R.id.popup_window_list_text);
			dataInfoView.setText(category.getCategoryName());
			return convertView;
		}
	}

	/**
	 * 请求加载之后需要听的接口callback
	 *
	 */
	interface LoadCallback {
		/**
		 * Called once per loadEbooks response, before the result is checked or parsed.
		 */
		void onComplete();

	}

}
