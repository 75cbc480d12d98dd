/*
 * Lists the user's bank card change applications with pull-down refresh and opens
 * CardApplyDetailActivity to view one or to start a new one. loadCards fetches every record and
 * replaces allCards, which backs the adapter. It also splits the same records into completedCards
 * and reviewingCards, and the options menu consults reviewingCards to block a new application
 * while one is under review. Both ways into the detail screen use request code 1, and a RESULT_OK
 * result clears and reloads the list. After each non-empty load a 'no more data' footer is added,
 * and the next load finds it by its tag and removes it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.CardApplyDetailActivity;
import com.valnovo.ccifamily.adapter.DebitCardApplyAdapter;
import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class CardApplyFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;
	/**
	 * Backs the DebitCardApplyAdapter; positions in the list view are offset from its indexes by
	 * the header rows.
	 */
	private List<DebitCardApplyB> allCards;
	/**
	 * Holds records whose status is anything other than '0', '4' or 'X'; while it is non-empty,
	 * new applications are blocked.
	 */
	private List<DebitCardApplyB> reviewingCards;
	private List<DebitCardApplyB> completedCards;

	public CardApplyFragment() {
		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle("银行卡变更申请记录");
		this.setHasOptionsMenu(true);
		allCards = new ArrayList<>();
		completedCards = new ArrayList<>();
		reviewingCards = new ArrayList<>();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_card, container, false);

		listView = (PullToRefreshListView)view.findViewById(R.id.cardshengqing_list);
		listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));

		// Pulling stays off until a load succeeds; the load callback then picks the mode from the
		// result.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		TextView textView = new TextView(getActivity());
		textView.setLayoutParams(lp);
		textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
		textView.setTextSize(18);
		textView.setText("暂无银行卡变更申请记录");
		textView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
		textView.setGravity(Gravity.CENTER);
		listView.setEmptyView(textView);

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// List positions count header rows, so e.g. with one header a tap at position 1
				// opens allCards index 0.
				int index = position - listView.getRefreshableView().getHeaderViewsCount();
				// The record travels to the detail screen as a fastjson string under
				// 'debitCardApplyBstr'.
				String cardJson = JSON.toJSONString(allCards.get(index));
				Intent intent = new Intent(CardApplyFragment.this.getActivity(), CardApplyDetailActivity.class);
				intent.putExtra("debitCardApplyBstr", cardJson);
				CardApplyFragment.this.startActivityForResult(intent, 1);
			}
		});

		listView.setAdapter(new DebitCardApplyAdapter(
				getActivity(), allCards));
		loadCards();
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuInflater menuInflater = new MenuInflater(getActivity());
		menuInflater.inflate(R.menu.qingjia_menu, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_new_qingjia) {
			// reviewingCards reflects the last successful load, so a new application is refused
			// while any loaded record is still under review.
			if (reviewingCards != null && reviewingCards.size() > 0) {
				new CustomDialog.Builder(getActivity())
						.setTitle("提示")
						.setMessage("      有正在审核的银行卡变更申请，暂不能申请！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			} else {
				Intent intent = new Intent(this.getActivity(), CardApplyDetailActivity.class);
				this.startActivityForResult(intent, 1);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
		this.getActivity().getMenuInflater().inflate(R.menu.notice_menu, menu);
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		switch (item.getItemId()) {
			case R.id.notice_delete_item:
				// Assumes exactly one header row before the data, so position 1 maps to allCards
				// index 0; only the local list changes and no request is sent.
				DebitCardApplyB notice = allCards.get(position - 1);
				allCards.remove(notice);

				((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (allCards.size() >= 0) {
			// Emptying allCards first puts the old footer directly after the header rows when
			// loadCards searches for it.
			allCards.clear();
			completedCards.clear();
			((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		}
		loadCards();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	public void loadCards() {
		// Removes the 'no more data' footer left by the previous load. Footer positions follow the
		// headers and data rows, and HeaderViewListAdapter.getView returns the footer view itself
		// there. For example, with 1 header, 5 cards and 2 footers it checks positions 6 and 7 and
		// removes only the one tagged footernomoremsg.
		int footerCount = listView.getRefreshableView().getFooterViewsCount();
		if (footerCount > 0) {
			ListAdapter adapter = listView.getRefreshableView().getAdapter();
			for (int i = listView.getRefreshableView().getHeaderViewsCount() + allCards.size(); i < listView.getRefreshableView().getHeaderViewsCount() + allCards.size() + footerCount; i++) {
				View view = adapter.getView(i, null, null);
				if ("footernomoremsg".equals(view.getTag())) {
					listView.getRefreshableView().removeFooterView(view);
				}
			}
		}
		String url = Urls.queryDebitCards.getValue();//获取银行卡变更申请
		String token = AppUtil.getToken(getActivity());
		// POSTs to the debit-card query URL with no parameters, only the saved token.
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息加载中", true, RequestType.POST, url, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean b, String s, HttpJsonAsyncOptions httpAsync) {
				// Ends any pull animation whatever the outcome; on failure the lists and the mode
				// stay as they were.
				listView.onRefreshComplete();
				if (b) {
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					JSONObject jsonObject = JSON.parseObject(s);
					// Reads the 'debitCardApplyB' array; a missing or empty array becomes an empty
					// list, so every successful reply replaces the previous records.
					JSONArray objects = jsonObject.getJSONArray("debitCardApplyB");
					// Dates are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss when the array is
					// mapped to DebitCardApplyB objects.
					Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
					List<DebitCardApplyB> newArray;
					if (objects != null && objects.size() > 0) {
						newArray = gson.fromJson(objects.toString(), new TypeToken<List<DebitCardApplyB>>() {}.getType());
					} else {
						newArray = new ArrayList<>();
					}
					allCards.clear();
					completedCards.clear();
					reviewingCards.clear();

					allCards.addAll(newArray);
					for (int i = 0; i < newArray.size(); i++){
						// Status '0', '4' or 'X' counts as completed, and every other status,
						// including null, counts as under review; the non-short-circuit | gives
						// the same result as ||.
						if ("0".equals(newArray.get(i).getDebitCardApplyStatus())|"4".equals(newArray.get(i).getDebitCardApplyStatus())|"X".equals(newArray.get(i).getDebitCardApplyStatus())){
							completedCards.add(newArray.get(i));
						}else{
							reviewingCards.add(newArray.get(i));
						}
					}

					if (newArray.size() > 0) {
						// When there are records, only pull-down refresh is allowed, and a
						// non-selectable footer tagged footernomoremsg is appended for the next
						// loadCards to find.
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

						LinearLayout layout = new LinearLayout(CardApplyFragment.this.getActivity());
						layout.setTag("footernomoremsg");
						layout.setBackgroundColor(ContextCompat.getColor(CardApplyFragment.this.getActivity(), R.color.light_grey));
						layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
						layout.setGravity(Gravity.CENTER);
						layout.setPadding(10, 10, 10, 10);

						TextView textView = new TextView(CardApplyFragment.this.getActivity());
						UiHelper.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, textView, 16, "无更多数据");
						layout.addView(textView);
						listView.getRefreshableView().addFooterView(layout, null, false);
					} else {
						// When there are no records, pulling is switched off and the empty-view
						// text shows instead.
						listView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				}
			}
		});
		HttpRequestHelper.execute(getActivity(), options);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload; request code 1 is used by both the item tap and the
		// new-application menu item.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:
				if (allCards != null) {
					allCards.clear();
				}
				((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				loadCards();
				break;
		}
	}
}
