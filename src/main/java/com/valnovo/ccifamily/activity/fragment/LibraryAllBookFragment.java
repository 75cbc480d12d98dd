/*
 * Shows the library's book list with paged pull-to-refresh loading, filtered by a two-level
 * category popup and ordered by a two-option sort popup. createView keeps the inflater.
 * initListeners binds the views and builds both popups and their list views. initViews, which
 * needs those lists, sets their adapters, requests the category tree and loads page one. Each
 * filter or sort change stores mainCategoryNo, categoryNo or orderByWay in fields and calls
 * loadBooks, which rewrites the adapter's own book list and the footer state. The category
 * button's tag keeps the chosen number so syncCategorySelection can restore highlights when the
 * popup reopens.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.LibrarySearchAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkCategory;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

public class LibraryAllBookFragment extends BaseToolbarFragment {

	@BindView(R.id.btnCategory)
	TextView mAllCategory;
	@BindView(R.id.btnSort)
	TextView mSort;
	@BindView(R.id.bookList)
	PullToRefreshListView mBookListView;
	/**
	 * Stored by createView and used by initListeners to inflate both popup layouts, so createView
	 * must run before initListeners.
	 */
	private LayoutInflater inflater;
	private PopupWindow tvCategoryPopupWindow;
	// 分类list的左和右
	private ListView categoryLeftList, categoryRightList;
	// 排序ListView
	private ListView sortListView;
	// 一级目录no
	private String mainCategoryNo;
	// 二级目录no
	private String categoryNo = null;
	private LibrarySearchAdapter bookAdapter;
	// 分类列表
	private List<BkCategory> categories;

	// 排序窗口
	private PopupWindow bookSortPopupWindow;
	/**
	 * Sort key sent as orderByWay. It starts at "0", which syncSortSelection leaves untouched, and
	 * becomes "1" or "2" once a sort row is picked.
	 */
	private String orderByWay = "0";

	/**
	 * Rebuilds the highlight state of both category lists from the number stored as the category
	 * button's tag. It looks for the main category whose own number matches, or one of whose
	 * subcategories matches, in which case it also records the child index. It then rebuilds the
	 * right list for that main category and marks the matching rows selected. With no tag, the
	 * first main category is highlighted and its children are listed with none selected.
	 */
	static void syncCategorySelection(LibraryAllBookFragment lbf) {

		CategoryAdapter leftChildCategoryAdapter = (CategoryAdapter) lbf.categoryLeftList.getAdapter();
		CategoryAdapter rightChildCategoryAdapter = (CategoryAdapter) lbf.categoryRightList.getAdapter();

		List<BkCategory> slCategory = leftChildCategoryAdapter.getCategories();
		List<BkCategory> sarCategory = rightChildCategoryAdapter.getCategories();
		sarCategory.clear();

		int left = 0;
		int right = -1;

		String currentCategory = (String) lbf.mAllCategory.getTag();
		for (BkCategory categorychild : slCategory) {
			categorychild.setSelected(false);
		}
		for (BkCategory tmp : sarCategory) {
			tmp.setSelected(false);
		}

		// A blank or missing tag skips the search, leaving left at 0 and right at -1.
		if (currentCategory != null && currentCategory.trim().length() > 0) {
			String categoryName = currentCategory.trim();
			for (int i = 0; i < leftChildCategoryAdapter.getCount(); i++) {
				BkCategory fb = leftChildCategoryAdapter.getItem(i);
				if (categoryName.equals(fb.getCategoryNo())) {
					left = i;
					break;
				}
				List<BkCategory> cs = fb.getSecondCategory();
				if (cs != null) {
					for (int j = 0; j < cs.size(); j++) {
						if (categoryName.equals(cs.get(j).getCategoryNo())) {
							left = i;
							right = j;
							break;
						}
					}
				}
			}
		}
		// While no categories have arrived from the asynchronous request, only the emptied right
		// list is refreshed, since get(left) would fail on an empty list.
		if (slCategory.isEmpty()) {
			rightChildCategoryAdapter.notifyDataSetChanged();
			return;
		}
		BkCategory bfLeft = slCategory.get(left);
		bfLeft.setSelected(true);
		List<BkCategory> rightChildren = bfLeft.getSecondCategory();

		if (rightChildren != null && !rightChildren.isEmpty()) {
			for (BkCategory tmp : rightChildren) {
				tmp.setSelected(false);
			}
			// Index 0 is a synthetic "全部" row with a null own number that carries the parent's
			// number and name, so tapping it filters by the main category alone.
			sarCategory.add(new BkCategory(null, "全部", bfLeft.getCategoryNo(), bfLeft.getCategoryName()));
			sarCategory.addAll(rightChildren);
			if (right > -1) {
				// Child j sits at row j+1 because of the "全部" row; e.g. a tag matching the second
				// child (j=1) selects row 2. When the tag equals the main category's own number,
				// the "全部" row is selected instead.
				sarCategory.get(right + 1).setSelected(true);
			} else if (currentCategory != null && currentCategory.trim().equals(bfLeft.getCategoryNo())) {
				sarCategory.get(0).setSelected(true);
			}
		}
		leftChildCategoryAdapter.notifyDataSetChanged();
		rightChildCategoryAdapter.notifyDataSetChanged();

	}

	/**
	 * Marks the sort row matching orderByWay: "1" selects the first row and "2" the second. Any
	 * other value, such as the initial "0", leaves the flags as they are. Assumes the sort list
	 * holds the two rows built in initViews.
	 */
	static void syncSortSelection(LibraryAllBookFragment lbf) {

		CategoryAdapter a = (CategoryAdapter) lbf.sortListView.getAdapter();
		List<BkCategory> slCategory = a.getCategories();

		if ("1".equals(lbf.orderByWay)) {
			slCategory.get(0).setSelected(true);
			slCategory.get(1).setSelected(false);
		} else if ("2".equals(lbf.orderByWay)) {
			lbf.orderByWay = "2";
			slCategory.get(0).setSelected(false);
			slCategory.get(1).setSelected(true);
		}

	}

	@Override
	protected void initData() {
		getActivity().setTitle("图书库");
	}

	/**
	 * Needs initListeners to have run first, because it dereferences the popup list views and the
	 * book list adapter that initListeners assigns. The left adapter wraps the categories field
	 * itself, so the category callback fills that list in place. The first page is requested at
	 * the same time with no category filter, since both numbers are still null.
	 */
	@Override
	protected void initViews() {
		categories = new ArrayList<>();

		// Sort rows reuse the category bean: the row's number becomes orderByWay and its name
		// becomes the button text.
		List<BkCategory> sorts = new ArrayList<>();
		sorts.add(new BkCategory("1", "人气排行", null, null));
		sorts.add(new BkCategory("2", "最新上传", null, null));
		mSort.setTag("1");
		CategoryAdapter l = new CategoryAdapter(getActivity(), categories);
		categoryLeftList.setAdapter(l);
		CategoryAdapter ca1 = new CategoryAdapter(getActivity(), new ArrayList<>());
		categoryRightList.setAdapter(ca1);

		CategoryAdapter a = new CategoryAdapter(getActivity(), sorts);
		sortListView.setAdapter(a);
		CategoryAdapter la = (CategoryAdapter) categoryLeftList.getAdapter();
		List<BkCategory> slCategory = la.getCategories();

		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET, Urls.queryBookCategory.getValue(),
				AppUtil.getToken(getContext()), new BkCategoryCallback(this, slCategory, la));
		HttpRequestHelper.send(getActivity(), options);
		loadBooks(1, 10, mainCategoryNo, categoryNo, this.orderByWay, null, false, "数据查询中");
	}

	@Override
	protected void initListeners() {
		// Binding happens here, so the annotated views can be used only from this point on.
		ButterKnife.bind(this, getContentView());
		mBookListView.setGifView(R.drawable.pulltorefresh_gif);
		mBookListView.getLoadingLayoutProxy()
				.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
		bookAdapter = new LibrarySearchAdapter(getActivity(), new ArrayList<>());
		mBookListView.setAdapter(bookAdapter);
		mBookListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				HeaderViewListAdapter hva = (HeaderViewListAdapter) mBookListView.getRefreshableView().getAdapter();
				LibrarySearchAdapter va = (LibrarySearchAdapter) hva.getWrappedAdapter();
				List<BkLiber> books = va.getBooks();
				// 根据已加载条数计算下一页页码
				int pageNo = 0;
				if (!books.isEmpty()) {
					pageNo = books.size();
				}
				// Rounds the loaded count up to whole pages of 10 and adds one: 0 books gives
				// (10-1)/10+1 = 1, 10 gives (20-1)/10+1 = 2, and 15 gives (25-1)/10+1 = 3.
				pageNo += 10;
				pageNo = (pageNo - 1) / 10 + 1;

				// The callback ends the pull animation when the request finishes, whether or not
				// it succeeded.
				loadBooks(pageNo, 10, mainCategoryNo, categoryNo, orderByWay, new LoadCallback() {
					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "数据查询中");
			}

			// Reloads page 1, which replaces the list instead of appending to it.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, new LoadCallback() {
					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "数据查询中");
						
			}

		});
		// Centred "no data" text that the list shows while its adapter has no rows.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(params);
		emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
		emptyView.setTextSize(16);
		emptyView.setText(getString(R.string.no_data));
		emptyView.setBackgroundColor(getResources().getColor(R.color.white));
		emptyView.setGravity(Gravity.CENTER);
		mBookListView.setEmptyView(emptyView);

		// The category popup fills the screen and hosts the left and right lists; the stock-filter
		// row in its layout is hidden here.
		View catPopupView = inflater.inflate(R.layout.window_category, null, false);
		LinearLayout llAllStock = (LinearLayout) catPopupView.findViewById(R.id.is_show_no_stocklinear);
		llAllStock.setVisibility(View.GONE);
		View sortView = inflater.inflate(R.layout.window_sort, null, false);
		tvCategoryPopupWindow = new PopupWindow(catPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tvCategoryPopupWindow.setFocusable(true);
		tvCategoryPopupWindow.setOutsideTouchable(true);
		tvCategoryPopupWindow.update();
		tvCategoryPopupWindow.setAnimationStyle(0);
		tvCategoryPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

		// The sort popup is half the screen width and 86dp tall, sized for its two rows.
		int height = CommonUtil.dpToPx(getActivity(), 86.0f);
		bookSortPopupWindow = new PopupWindow(sortView, CommonUtil.getScreenSize(getActivity())[0] / 2, height);
		bookSortPopupWindow.setFocusable(true);
		bookSortPopupWindow.setOutsideTouchable(true);
		bookSortPopupWindow.update();
		bookSortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
		// These lists come from the popup views, which is why initViews, where their adapters are
		// set, has to run after this method.
		categoryLeftList = (ListView) catPopupView.findViewById(R.id.listViewLeft);
		categoryRightList = (ListView) catPopupView.findViewById(R.id.listViewRight);
		sortListView = (ListView) sortView.findViewById(R.id.listView);

		// 分类
		mAllCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Highlights are recomputed on every open. A left-row tap can rebuild the right
				// list and the popup can then be dismissed without a choice, so resyncing restores
				// the committed selection.
				LibraryAllBookFragment.syncCategorySelection(LibraryAllBookFragment.this);

				tvCategoryPopupWindow.showAsDropDown(v);
				// The pressed button turns grey and the other turns white, marking which popup is
				// showing.
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mSort.setBackgroundColor(getResources().getColor(R.color.white));
			}
		});

		mSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LibraryAllBookFragment.syncSortSelection(LibraryAllBookFragment.this);

				bookSortPopupWindow.showAsDropDown(v);
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mAllCategory.setBackgroundColor(getResources().getColor(R.color.white));
			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BkCategory item = (BkCategory) parent.getItemAtPosition(position);
				parent.getChildAt(position).setBackgroundColor(Color.WHITE);

				mSort.setText(item.getCategoryName());
				// The row's number ("1" or "2") becomes the sort key, and the list reloads from
				// page 1 with the current category filter.
				orderByWay = item.getCategoryNo();
				loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "数据查询中");
				bookSortPopupWindow.dismiss();
			}
		});

		categoryRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CategoryAdapter ca = (CategoryAdapter) categoryRightList.getAdapter();
				List<BkCategory> r = ca.getCategories();

				view.setBackgroundColor(Color.WHITE);
				// The "全部" row has a null own number, so it filters by the main category alone and
				// the button shows the parent's name; a child row sets both numbers. The tag keeps
				// whichever number was chosen, for syncCategorySelection.
				mainCategoryNo = r.get(position).getCategoryNoUp();
				categoryNo = r.get(position).getCategoryNo();
				if (categoryNo == null) {
					mAllCategory.setText(r.get(position).getCategoryNoUpName());
					mAllCategory.setTag(mainCategoryNo);
				} else {
					mAllCategory.setText(r.get(position).getCategoryName());
					mAllCategory.setTag(categoryNo);
				}
				loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "数据查询中");
				tvCategoryPopupWindow.dismiss();
			}

		});

		categoryLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BkCategory item = (BkCategory) parent.getItemAtPosition(position);

				// getChildAt returns only rows currently on screen, so off-screen positions yield
				// null and are skipped.
				for (int i = 0; i < parent.getCount(); i++) {
					View v = parent.getChildAt(i);
					if (v != null) {
						v.setBackgroundColor(getResources().getColor(R.color.grey_1));
					}

				}

				List<BkCategory> childCategory = item.getSecondCategory();
				CategoryAdapter ca = (CategoryAdapter) categoryRightList.getAdapter();
				List<BkCategory> r = ca.getCategories();
				// The right list is emptied first so that a main category without children leaves
				// no stale rows behind.
				r.clear();
				ca.notifyDataSetChanged();
				// A main category without children is applied at once and closes the popup.
				// Otherwise the right list is filled with "全部" plus the children, and the popup
				// stays open for the second choice.
				if (childCategory == null || childCategory.isEmpty()) {
					mAllCategory.setText(item.getCategoryName());
					mainCategoryNo = item.getCategoryNo();
					categoryNo = null;
					mAllCategory.setTag(mainCategoryNo);
					loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "数据查询中");
					tvCategoryPopupWindow.dismiss();
				} else {
					String pNo = item.getCategoryNo();
					String pName = item.getCategoryName();
					r.add(new BkCategory(null, "全部", pNo, pName));
					r.addAll(childCategory);
					view.setBackgroundColor(Color.WHITE);
					ca.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_liballbook, container, false);
	}

	/**
	 * Requests one page of books and merges it into the adapter's list: page 1 replaces the rows
	 * and later pages append. p is the page number, r the page size, mainNo and cate the category
	 * filter (null for none), and orderByt the sort key. loadCallback is an optional completion
	 * hook; showUi and message are passed to the request options. The total read from the first
	 * returned book decides whether another page exists, which sets the pull mode, the page label
	 * and the end-of-list footer.
	 */
	public void loadBooks(int p, int r, String mainNo, String cate, String orderByt, final LoadCallback loadCallback,
			boolean showUi, String message) {
		// Final copies let the anonymous callback read the arguments; they shadow the fields of
		// the same names.
		final int page = p;
		final int rows = r;
		final String mainCategoryNo = mainNo;
		final String categoryNo = cate;
		final String orderByWay = orderByt;
		String url = Urls.queryLibers.getValue();
		final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.CHINESE);
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("limit", rows);
		params.put("mainCategoryNo", mainCategoryNo);
		params.put("categoryNo", categoryNo);
		params.put("orderByWay", orderByWay);

		// Pull-up is re-enabled on each load because an earlier last page switched the list to
		// pull-from-start only.
		mBookListView.setMode(Mode.BOTH);
		int footViewCount = mBookListView.getRefreshableView().getFooterViewsCount();
		HeaderViewListAdapter hva = (HeaderViewListAdapter) mBookListView.getRefreshableView().getAdapter();
		LibrarySearchAdapter va = (LibrarySearchAdapter) hva.getWrappedAdapter();
		int headViewCount = mBookListView.getRefreshableView().getHeaderViewsCount();
		final List<BkLiber> books = va.getBooks();
		// 移除上次添加的“无更多数据”尾部视图
		if (footViewCount > 0) {
			// Scans from the last book row through the footers. For example, 1 header, 10 books
			// and 1 footer give positions 10 and 11. Only a view tagged footernomoremsg is
			// removed.
			int startIndex = (headViewCount + va.getBooks().size() - 1);
			int endIndex = startIndex + 1 + footViewCount;
			for (int i = startIndex; i < endIndex; i++) {
				View view = hva.getView(i, null, null);
				if ("footernomoremsg".equals(view.getTag()))
					mBookListView.getRefreshableView().removeFooterView(view);
			}
		}
		HttpJsonAsyncOptions options;
		options = new HttpJsonAsyncOptions(showUi, message, true, RequestType.GET, url, params,
				AppUtil.getToken(getActivity()), new HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean isOk, String msg, HttpJsonAsyncOptions options) {
						// The completion hook runs before the result is checked, so the refresh
						// animation stops on failure too. A failed request leaves the list
						// unchanged.
						if (loadCallback != null)
							loadCallback.onComplete();
						if (isOk) {
							int totalPage = 0;
							List<BkLiber> bkliber = new ArrayList<BkLiber>();
							JSONObject jsonRes = JSON.parseObject(msg);
							Gson gs = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
							JSONArray bkliberList = jsonRes.getJSONArray("bkLiberList");

							// Page 1 empties the rows first; other pages append to the same list
							// the adapter displays.
							if (page == 1) {
								books.clear();
							}

							if (bkliberList != null && !bkliberList.isEmpty()) {
								bkliber = gs.fromJson(bkliberList.toJSONString(), new TypeToken<List<BkLiber>>() {
								}.getType());
								books.addAll(bkliber);
								// The total record count is read from the first book; an empty or
								// missing array leaves it at 0.
								BkLiber ba = books.get(0);
								totalPage = ba.getTotalCount();
							}

							// While the total exceeds the rows held, the pull-up label shows the
							// page position: a total of 23 with 10 rows on page 2 gives "第2页/共3页",
							// since (23+10-1)/10 = 3. Otherwise, including an empty result,
							// pull-up is disabled and a tagged "无更多数据" footer is added, which the
							// next load removes.
							if (totalPage > books.size()) {
								StringBuffer sb = new StringBuffer();
								sb.append("第").append(page).append("页/共").append((totalPage + rows - 1) / rows)
										.append("页");

								mBookListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());

							} else {
								mBookListView.setMode(Mode.PULL_FROM_START);
								LinearLayout ll = new LinearLayout(getActivity());
								ll.setTag("footernomoremsg");
								ll.setBackgroundColor(getResources().getColor(R.color.light_grey));
								ll.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
										ListView.LayoutParams.WRAP_CONTENT));
								ll.setGravity(Gravity.CENTER);
								ll.setPadding(10, 10, 10, 10);
								TextView tx = new TextView(getActivity());
								UiHelper.setupTextView(ListView.LayoutParams.WRAP_CONTENT,
										ListView.LayoutParams.WRAP_CONTENT, tx, 16f, "无更多数据");
								ll.addView(tx);

								mBookListView.getRefreshableView().addFooterView(ll, null, false);
							}

							// Page 1 stamps the pull-down label with the current time in
							// yyyy/MM/dd HH:mm:ss format. Later pages scroll 20 pixels over 1500
							// ms to bring the new rows into view.
							if (page == 1) {
								ILoadingLayout lla = mBookListView
										.getLoadingLayoutProxy(true, false);

								StringBuilder sb = UiHelper.newBuilderFromString("上次更新:");
								UiHelper.setLastUpdatedNow(dateFormat, sb, lla);
							} else {
								mBookListView.getRefreshableView().smoothScrollBy(20, 1500);
							}

							// Needed because books was changed in place, behind the adapter.
							bookAdapter.notifyDataSetChanged();

						}
					}
				});
		HttpRequestHelper.send(getActivity(), options);
	}

	/**
	 * Lets callers run code once a loadBooks request finishes, whether it succeeded or not.
	 */
	interface LoadCallback {
		void onComplete();
	}

	/**
	 * ArrayAdapter over a list it shares with callers: getCategories returns that same list, so
	 * callers edit it in place and then call notifyDataSetChanged. getView inflates its own row
	 * layout instead of using the resource id 0 passed to super.
	 */
	class CategoryAdapter extends ArrayAdapter<BkCategory> {

		private List<BkCategory> categories;

		public CategoryAdapter(Context context, List<BkCategory> categories) {
			super(context, 0, categories);
			this.categories = categories;
		}

		public List<BkCategory> getCategories() {
			return categories;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
			}
			BkCategory c = getItem(position);
			if (c.isSelected()) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.grey_1));
			}

			((TextView) convertView.findViewById(R.id.popup_window_list_text)).setText(c.getCategoryName());
			return convertView;
		}
	}
}
