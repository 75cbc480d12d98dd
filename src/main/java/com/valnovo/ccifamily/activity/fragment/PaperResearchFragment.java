/*
 * Shows two paged lists of questionnaire heads, unjoined and joined, each with pull-to-refresh
 * paging. onCreateView builds a ViewPager of two pages tied to a TabWidget, gives each
 * PullToRefreshListView a fragment-owned list, and wires up item clicks and refresh gestures.
 * queryUnjoinedPapers and queryJoinedPapers first check login to pick an endpoint. They then send
 * a paged GET whose response clears or appends to the list, sets the pull mode and may add a
 * tagged "no more" footer. Tapping an item opens the detail activity, sometimes by way of login,
 * and a RESULT_OK return reloads the first page of both lists.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PaperResearchDetailActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.PaperListAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

public class PaperResearchFragment extends BaseFragment {

	private TabWidget tabWidget;
	private ViewPager viewPager;
	PullToRefreshListView unjoinedList;
	PullToRefreshListView joinedList;
	/**
	 * Lists owned by the fragment and handed to the two PaperListAdapter instances; the query
	 * callbacks clear and refill them, then notify the wrapped adapter.
	 */
	List<PaperHead> joinedPapers;
	List<PaperHead> unjoinedPapers;
	/**
	 * Shared by both queries: each sets it from its login result before building its request, and
	 * the joined response logs it.
	 */
	String queryUrl;
	/**
	 * JSON of the last tapped unjoined item, kept in a field so the asynchronous login result can
	 * still pass it to the detail activity.
	 */
	private String detailJson;

	/**
	 * Pages come from a fixed array, and instantiateItem returns the view itself as the page
	 * object, which is why isViewFromObject compares by identity.
	 */
	class PaperPagerAdapter extends PagerAdapter {

		private View[] views;

		public PaperPagerAdapter(View[] views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views[position]);
		}

		@Override
		public int getCount() {
			return views.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views[position]);
			// Each time ViewPager creates a page it loads that page's first ten items: position 0
			// is the unjoined list and position 1 the joined list, matching the array order in
			// onCreateView.
			switch (position) {
			case 0:
				queryUnjoinedPapers(1, 10, null);
				break;
			case 1:
				queryJoinedPapers(1, 10, null);
				break;
			default:
				break;
			}
			return views[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Expects the tab widget to have at least two children, each holding a TextView tagged "text";
	 * the selected tab gets a white background with theme-coloured text, the other blue with white
	 * text, and positions other than 0 or 1 change nothing.
	 */
	private void updateTabStyle(int position) {
		View tab1 = tabWidget.getChildAt(0);
		View tab2 = tabWidget.getChildAt(1);

		TextView text1 = (TextView) tab1.findViewWithTag("text");
		TextView text2 = (TextView) tab2.findViewWithTag("text");

		if (position == 0) {// 选中第一个
			text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_white));
			text1.setTextColor(getResources().getColor(R.color.normal_theme));

			text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_blue));
			text2.setTextColor(Color.WHITE);
		} else if (position == 1) {// 选中第二个
			text1.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_blue));
			text1.setTextColor(Color.WHITE);

			text2.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_white));
			text2.setTextColor(getResources().getColor(R.color.normal_theme));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the lists as they are, whatever the request code
		// (0 from the detail screen, 1 from login); otherwise both lists reload from page 1 with
		// 10 items each.
		if (resultCode != Activity.RESULT_OK)
			return;
		queryUnjoinedPapers(1, 10, null);
		queryJoinedPapers(1, 10, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_paper, container, false);
		// Both pages inflate the same layout, so each gets its own paperList view; they have no
		// parent here because PaperPagerAdapter adds them to the pager itself.
		View unjoinedPage = inflater.inflate(R.layout.page_paper, null, false);
		View joinedPage = inflater.inflate(R.layout.page_paper, null, false);

		joinedPapers = new ArrayList<>();
		unjoinedPapers = new ArrayList<>();

		tabWidget = (TabWidget) view.findViewById(R.id.tabPaper);
		tabWidget.setStripEnabled(false);

		viewPager = (ViewPager) view.findViewById(R.id.paperViewpager);
		viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

		unjoinedList = (PullToRefreshListView) unjoinedPage.findViewById(R.id.paperList);
		joinedList = (PullToRefreshListView) joinedPage.findViewById(R.id.paperList);

		// Array order fixes the page index, 0 unjoined and 1 joined, which updateTabStyle and
		// instantiateItem both rely on.
		viewPager.setAdapter(new PaperPagerAdapter(new View[] { unjoinedPage, joinedPage }));
		unjoinedList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
		joinedList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));

		// Each adapter is given the fragment's list; the query callbacks change that list and then
		// call notifyDataSetChanged on the wrapped adapter.
		unjoinedList.setAdapter(new PaperListAdapter(getActivity(), unjoinedPapers));
		joinedList.setAdapter(new PaperListAdapter(getActivity(), joinedPapers));

		// One layout params object is shared, but each list needs its own TextView because a view
		// can have only one parent.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Each list gets its own empty view.
		for (PullToRefreshListView list : new PullToRefreshListView[] {unjoinedList, joinedList}) {
			TextView noDataText = new TextView(getActivity());
			noDataText.setLayoutParams(layoutParams);
			noDataText.setTextColor(getResources().getColor(R.color.normal_font));
			noDataText.setTextSize(16);
			noDataText.setText(getString(R.string.no_data));
			noDataText.setBackgroundColor(getResources().getColor(R.color.white));
			noDataText.setGravity(Gravity.CENTER);
			list.setEmptyView(noDataText);
		}

		// Tab clicks move the pager and restyle at once; swipes restyle through onPageSelected
		// below, so both paths keep the tabs in step with the page.
		int childCount = tabWidget.getTabCount();
		for (int i = 0; i < childCount; i++) {
			final int tabIndex = i;
			View tabView = tabWidget.getChildTabViewAt(i);
			tabView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(tabIndex, true);
					updateTabStyle(tabIndex);
				}
			});
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				updateTabStyle(position);
			}
		});

		// Joined items always open the detail screen marked "Y", with request code 0 so that a
		// RESULT_OK return reloads both lists.
		joinedList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
				intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail", JSON.toJSONString(parent.getItemAtPosition(position)));
				intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "Y");
				startActivityForResult(intent, 0);
			}
		});

		unjoinedList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is turned into JSON and parsed back as PaperHead to read its status and
				// real-name flag.
				Object item = parent.getItemAtPosition(position);
				detailJson = JSON.toJSONString(item);
				PaperHead paperHead = JSON.parseObject(detailJson, PaperHead.class);
				// Status "2" skips the real-name check and opens the detail screen marked "N" at
				// once.
				if ("2".equals(paperHead.getStatus())) {
					Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail", JSON.toJSONString(parent.getItemAtPosition(position)));
					intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
					startActivityForResult(intent, 0);
					return;
				}
				// Real-name papers need a valid login: state 1 opens the detail screen, and any
				// other state opens the login screen with request code 1, whose RESULT_OK return
				// reloads both lists.
				if ("Y".equals(paperHead.getIsRealName())) {
					AppUtil.checkLoginValid(getActivity(), new ResultListener() {
						@Override
						public void onResult(int state) {
							if (state != 1) {
								Intent intent = new Intent(getActivity(), UserLoginActivity.class);
								startActivityForResult(intent, 1);
							} else {
								Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
								intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail", detailJson);
								intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
								startActivityForResult(intent, 0);
							}
						}
					});
				} else {
					Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.detail", detailJson);
					intent.putExtra("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined", "N");
					startActivityForResult(intent, 0);
				}

			}
		});

		// 已参与问卷下拉刷新
		joinedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// 获取listview当前的页数，来计算分页查询的页数
				PaperListAdapter adapter = (PaperListAdapter) ((HeaderViewListAdapter) (joinedList.getRefreshableView().getAdapter())).getWrappedAdapter();
				List<PaperHead> paperHeads = adapter.getPaperHeads();
				int size = 0;
				if (!paperHeads.isEmpty()) {
					size = paperHeads.size();
				}
				int year = 10;
				// The next page is one past the pages already loaded: with 20 items (20+9)/10+1 =
				// 3, and with an empty list 0/10+1 = 1.
				int thisPage = (size + year - 1) / year + 1;
				// 查询下一页的数据
				queryJoinedPapers(thisPage, 10, new RefreshCallback() {
					@Override
					public void onFinished() {
						refreshView.onRefreshComplete();
					}
				});
			}

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// 刷新数据
				queryJoinedPapers(1, 10, new RefreshCallback() {
					@Override
					public void onFinished() {
						refreshView.onRefreshComplete();
					}
				});
			}
		});

		// 未参与问卷下拉刷新
		unjoinedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// 获取listview当前的页数，来计算分页查询的页数
				PaperListAdapter adapter = (PaperListAdapter) ((HeaderViewListAdapter) (unjoinedList.getRefreshableView().getAdapter())).getWrappedAdapter();
				List<PaperHead> paperHeads = adapter.getPaperHeads();
				int size = 0;
				if (!paperHeads.isEmpty()) {
					size = paperHeads.size();
				}
				int year = 10;
				int thisPage = (size + year - 1) / year + 1;
				// 查询下一页的数据
				queryUnjoinedPapers(thisPage, 10, new RefreshCallback() {
					@Override
					public void onFinished() {
						refreshView.onRefreshComplete();
					}
				});
			}

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// 刷新数据
				queryUnjoinedPapers(1, 10, new RefreshCallback() {
					@Override
					public void onFinished() {
						refreshView.onRefreshComplete();
					}
				});
			}
		});

		// Styles the tabs for page 0, which the pager shows first.
		updateTabStyle(0);

		return view;
	}

	/**
	 * Runs asynchronously in two steps: the login check picks the logged-in or anonymous endpoint,
	 * then the paged GET is sent; page 1 replaces the list and later pages append to it.
	 */
	public void queryJoinedPapers(int page, int pageSize, final RefreshCallback callback) {
		AppUtil.checkLoginValid(getActivity(), new ResultListener() {
			public void onResult(int state) {
				boolean isLogined = state == 1;
				if (isLogined) {
					queryUrl = Urls.queryPaperJoinedWhenLogin.getValue();
				} else {
					queryUrl = Urls.queryPaperJoinedWhenNoLogin.getValue();
				}

				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);

				HashMap<String, Object> params = new HashMap<String, Object>();
				// terminalNo is sent only while the fragment is attached to a context.
				params.put("page", page);
				params.put("pageSize", pageSize);
				if(getContext()!=null) {
					params.put("terminalNo",DeviceIdHelper.getDeviceId(getContext()));
				}
				// Pull-up is turned back on before each load so the response can narrow it again.
				joinedList.setMode(PullToRefreshBase.Mode.BOTH);
				// Removes an earlier "no more" footer before loading: with h headers and n
				// entries, HeaderViewListAdapter returns footer views for positions h+n through
				// h+n+footers-1, and the one tagged footernomoremsg is dropped so the response can
				// decide again.
				int footerViewsCount = joinedList.getRefreshableView().getFooterViewsCount();
				if (footerViewsCount > 0) {
					ListAdapter adapter = joinedList.getRefreshableView().getAdapter();
					int startIndex = joinedList.getRefreshableView().getHeaderViewsCount() + joinedPapers.size();
					int endIndex = joinedList.getRefreshableView().getHeaderViewsCount() + joinedPapers.size() + footerViewsCount;
					for (int i = startIndex; i < endIndex; i++) {
						View view = adapter.getView(i, null, null);
						if ("footernomoremsg".equals(view.getTag())) {
							joinedList.getRefreshableView().removeFooterView(view);
						}
					}
				}
				HttpJsonAsyncOptions mOps = new HttpJsonAsyncOptions(true, "调查问卷数据查询中", true, RequestType.GET, queryUrl, params, AppUtil.getToken(getActivity()),
						new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
							@Override
							public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
								// The refresh gesture is ended before the success check, so the
								// spinner stops on failure too; on failure the list keeps its
								// entries and the mode stays BOTH as set above.
								if (callback != null) {
									callback.onFinished();
								}
								if (success) {
									Log.i("wj__查询已讀問卷調查信息_queryUrl", queryUrl);
									Log.i("wj__getDeviceUUID", DeviceIdHelper.getDeviceId(getContext()));
									Log.i("wj__查询已讀問卷調查信息", json);
									List<PaperHead> papers = new ArrayList<PaperHead>();
									// fastjson extracts the paperHeads array, which is serialized
									// again and parsed into PaperHead objects by a Gson built with
									// the yyyy-MM-dd'T'HH:mm:ss date pattern.
									JSONObject jsonObject = JSON.parseObject(json);
									Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
									JSONArray jsonArray = jsonObject.getJSONArray("paperHeads");
									// The clear runs even when the array is missing or empty, so
									// an empty first page leaves an empty list.
									if (page == 1) {
										joinedPapers.clear();
									}
									if (jsonArray != null && !jsonArray.isEmpty()) {
										papers = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<PaperHead>>() {
										}.getType());
										joinedPapers.addAll(papers);
									}
									// 设置Footer默认无更多数据
									int childCount = joinedList.getRefreshableView().getFooterViewsCount();
									// The tagged footer is added only when exactly one footer is
									// present, so repeated loads do not stack it. A non-empty
									// page shorter than pageSize switches to pull-down only,
									// which ends paging by pull-up.
									if (papers != null && papers.size() > 0 && papers.size() < pageSize && childCount == 1) {
										joinedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										LinearLayout layoutView = new LinearLayout(getActivity());
										layoutView.setTag("footernomoremsg");
										layoutView.setBackgroundColor(getResources().getColor(R.color.light_grey));
										AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
										layoutView.setLayoutParams(layoutParams);
										layoutView.setGravity(Gravity.CENTER);
										layoutView.setPadding(10, 10, 10, 10);
										TextView noMore = new TextView(getActivity());
										UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, noMore, 16, "无更多数据");
										layoutView.addView(noMore);
										joinedList.getRefreshableView().addFooterView(layoutView, null, false);
									} else if (papers != null && papers.size() >= pageSize) {
										joinedList.setMode(PullToRefreshBase.Mode.BOTH);
									} else if (joinedPapers != null && joinedPapers.size() > 0) {
										joinedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else {
										joinedList.setMode(PullToRefreshBase.Mode.DISABLED);
									}
									// Uses the same wrapped-adapter cast as the pull-up handler to
									// redraw the rows after the list changed.
									HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) joinedList.getRefreshableView().getAdapter();
									((BaseAdapter) headerViewListAdapter.getWrappedAdapter()).notifyDataSetChanged();
								}
							}
						});

				// Sent from inside the login callback, so the request always uses the endpoint
				// just chosen.
				HttpRequestHelper.sendRequest(getActivity(), mOps);
			}
		});

	}

	/**
	 * Mirrors queryJoinedPapers for the unjoined endpoints and list, with the same footer cleanup,
	 * page handling and mode rules.
	 */
	public void queryUnjoinedPapers(int page, int pageSize, final RefreshCallback callback) {
		AppUtil.checkLoginValid(getActivity(), new ResultListener() {
			public void onResult(int state) {
				boolean isLogined = state == 1;
				if (isLogined) {
					queryUrl = Urls.queryPaperNoJoinWhenLogin.getValue();
				} else {
					queryUrl = Urls.queryPaperNoJoinWhenNoLogin.getValue();
				}

				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("page", page);
				params.put("pageSize", pageSize);
				if(getContext()!=null) {
					params.put("terminalNo",DeviceIdHelper.getDeviceId(getContext()));
				}
				unjoinedList.setMode(PullToRefreshBase.Mode.BOTH);
				int footerViewsCount = unjoinedList.getRefreshableView().getFooterViewsCount();
				if (footerViewsCount > 0) {
					ListAdapter adapter = unjoinedList.getRefreshableView().getAdapter();
					int startIndex = unjoinedList.getRefreshableView().getHeaderViewsCount() + unjoinedPapers.size();
					int endIndex = unjoinedList.getRefreshableView().getHeaderViewsCount() + unjoinedPapers.size() + footerViewsCount;
					for (int i = startIndex; i < endIndex; i++) {
						View view = adapter.getView(i, null, null);
						if ("footernomoremsg".equals(view.getTag())) {
							unjoinedList.getRefreshableView().removeFooterView(view);
						}
					}
				}
				HttpJsonAsyncOptions mOps = new HttpJsonAsyncOptions(true, "调查问卷数据查询中", true, RequestType.GET, queryUrl, params, AppUtil.getToken(getActivity()),
						new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
							@Override
							public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
								if (callback != null) {
									callback.onFinished();
								}
								if (success) {
									Log.i("wj__查询未讀問卷", json);
									List<PaperHead> papers = new ArrayList<>();
									JSONObject jsonObject = JSON.parseObject(json);
									Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
									JSONArray jsonArray = jsonObject.getJSONArray("paperHeads");
									// As in the joined query, page 1 clears unjoinedPapers before
									// the new items are added.
									if (page == 1) {
										unjoinedPapers.clear();
									}
									if (jsonArray != null && !jsonArray.isEmpty()) {
										papers = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<PaperHead>>() {
										}.getType());
										unjoinedPapers.addAll(papers);
									}
									// 设置Footer默认无更多数据
									int childCount = unjoinedList.getRefreshableView().getFooterViewsCount();
									// Same rule as the joined list: any non-empty page shorter than
									// pageSize adds the tagged footer once (only while one footer
									// exists) and leaves only pull-down refresh.
									if (papers != null && papers.size() > 0 && papers.size() < pageSize && childCount == 1) {
										unjoinedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										LinearLayout layoutView = new LinearLayout(getActivity());
										layoutView.setTag("footernomoremsg");
										layoutView.setBackgroundColor(getResources().getColor(R.color.light_grey));
										AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
										layoutView.setLayoutParams(layoutParams);
										layoutView.setGravity(Gravity.CENTER);
										layoutView.setPadding(10, 10, 10, 10);
										TextView noMore = new TextView(getActivity());
										UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, noMore, 16, "无更多数据");
										layoutView.addView(noMore);
										unjoinedList.getRefreshableView().addFooterView(layoutView, null, false);
									} else if (papers != null && papers.size() >= pageSize) {
										unjoinedList.setMode(PullToRefreshBase.Mode.BOTH);
									} else if (unjoinedPapers != null && unjoinedPapers.size() > 0) {
										unjoinedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else {
										unjoinedList.setMode(PullToRefreshBase.Mode.DISABLED);
									}
									HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) unjoinedList.getRefreshableView().getAdapter();
									((BaseAdapter) headerViewListAdapter.getWrappedAdapter()).notifyDataSetChanged();
								}
							}
						});

				HttpRequestHelper.sendRequest(getActivity(), mOps);
			}
		});

	}

	/**
	 * Tells a pull gesture when its query's response has arrived so it can end the refresh
	 * animation; loads started by page creation or by a returned result pass null.
	 */
	interface RefreshCallback {
		void onFinished();
	}

}
