/*
 * Lists the user's cash gift applications in a pull-to-refresh list and opens
 * CashgiftDetailActivity to view one or to create a new one. loadCashgiftApply posts to
 * Urls.queryCashgiftApply with the saved token and parses the marryCashBs and bornCashBs arrays of
 * the reply with Gson. It then refills items in place; because CashgiftApplyAdapter holds that
 * same list, the wrapped adapter is notified rather than replaced. unfinishedItems is rebuilt
 * alongside items from records whose status is "0" or "X". Detail screens are opened with request
 * code 1111, and a RESULT_OK from them clears both lists and reloads.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.CashgiftDetailActivity;
import com.valnovo.ccifamily.adapter.CashgiftApplyAdapter;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CrashGiftApplyFragment extends Fragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    /**
     * Backing list shared with CashgiftApplyAdapter. It is only cleared and refilled, never
     * reassigned after onCreate, so the adapter always sees the current rows.
     */
    List<CashgiftApplyB> items;
    List<CashgiftApplyB> unfinishedItems;
    PullToRefreshBase.Mode refreshMode;

    /**
     * Pulling down reloads the whole list; pulling up does nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	loadCashgiftApply();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void loadCashgiftApply() {
    	
    	// Removes the "无更多数据" footer added by an earlier load so that reloads do not stack
    	// footers. Footers sit after the header rows and the current items, so the list's adapter
    	// is asked for the views at each position from headers plus items.size() onward, and any
    	// tagged footernomoremsg is removed. This runs before items changes, so the positions
    	// match the rows now shown.
    	int footerCount = listView.getRefreshableView().getFooterViewsCount();
        if (footerCount > 0) {
            ListAdapter adapter = listView.getRefreshableView().getAdapter();
            for (int i = (listView.getRefreshableView().getHeaderViewsCount() + items.size());
            		i < listView.getRefreshableView().getHeaderViewsCount() + items.size() + footerCount; i++) {
                View footer = adapter.getView(i, null, null);
                if ("footernomoremsg".equals(footer.getTag())) {
                    listView.getRefreshableView().removeFooterView(footer);
                }
            }
        }
        
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(getActivity());
        requestBuilder.post();
        requestBuilder.url(Urls.queryCashgiftApply.getValue());
        requestBuilder.token(AppUtil.getToken(getActivity()));
        requestBuilder.loadingMessage("礼金申请信息查询中");
        requestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
                // The refresh spinner is stopped whether or not the request succeeded.
                listView.onRefreshComplete();
                // A reply that comes once the fragment has left its activity is dropped.
                if (isOk && isAdded()) {
                    // Both branches further down replace this mode.
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    
                    JSONObject obj = JSON.parseObject(result);
                    
                    // 封装对象
                    String marryJson = obj.getString("marryCashBs");
                    String bornJson = obj.getString("bornCashBs");
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    
                    List<CashgiftApplyB> marryCashBs = marryJson != null ? gson.<List<CashgiftApplyB>>fromJson(marryJson,
                            new TypeToken<List<CashgiftApplyB>>() {}.getType()) : new ArrayList<CashgiftApplyB>();
                    
                    if (marryCashBs != null && marryCashBs.size() > 0) {
                    	// The first record of each group is given index 0.
                    	marryCashBs.get(0).setIndex(0); // 标记第一条记录
                    }
                    
                    // Old rows are dropped only after a successful reply, so a failed reload
                    // leaves the previous list on screen.
                    if (items != null && items.size() > 0) {
                    	items.clear();
                    	unfinishedItems.clear();
                    }
                    
                    items.addAll(marryCashBs);
                    
                    List<CashgiftApplyB> bornCashBs = bornJson != null ? gson.<List<CashgiftApplyB>>fromJson(bornJson,
                            new TypeToken<List<CashgiftApplyB>>() {}.getType()) : new ArrayList<CashgiftApplyB>();
                    if (bornCashBs != null && bornCashBs.size() > 0) {
                    	bornCashBs.get(0).setIndex(0);
                    }
                    
                    items.addAll(bornCashBs);
                    
                    // unfinishedItems is rebuilt from the merged list, which holds the marriage
                    // records first and then the birth records.
                    for (CashgiftApplyB applyB : items) {
                    	String status = applyB.getStatus();
                    	if ("0".equals(status) || "X".equals(status))
                    		unfinishedItems.add(applyB);
                    }
                    
                    // This is true when either group has any record; the non-short-circuit |
                    // evaluates both sides. In that case pull-down stays on, pull-up is turned off
                    // and the end-of-list footer is added. With no records at all, refresh is
                    // disabled entirely.
                    boolean hasMore = (bornCashBs != null && bornCashBs.size() > 0) |
                    		(marryCashBs != null && marryCashBs.size() > 0);
                    
                    if (hasMore) {
                    	listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        LinearLayout footer = new LinearLayout(getActivity());
                        footer.setTag("footernomoremsg");
                        footer.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        footer.setGravity(Gravity.CENTER);
                        footer.setPadding(10,10,10,10);
                        TextView textView = new TextView(getActivity());
                        UiHelper.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textView, 16f, "无更多数据");
                        footer.addView(textView);
                        listView.getRefreshableView().addFooterView(footer, null, false);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    ((BaseAdapter)((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter())
                            .notifyDataSetChanged();
                }
            }
        });
        requestBuilder.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled detail screen, changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Code 1111 is used both for a new application and for opening an existing one, so a
        // change from either triggers a reload. The list is emptied and redrawn first so the old
        // rows are gone before loading starts.
        if (requestCode == 1111) {
        	if (items != null) {
        		items.clear();
        		unfinishedItems.clear();
        	}
        	((BaseAdapter)((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter())
            .notifyDataSetChanged();  	
        	loadCashgiftApply();;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        getActivity().setTitle("礼金申请记录");
        // Both lists are created here so they exist before onCreateView hands items to the
        // adapter.
        items = new ArrayList<>();
        unfinishedItems = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /**Inflate the menu; this adds items to the action bar if it is present.*/
        new MenuInflater(getActivity()).inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The new-item menu entry opens the detail screen with no extra, unlike a row click.
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            Intent intent =new Intent(getActivity(), CashgiftDetailActivity.class);
            startActivityForResult(intent, 1111);
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crashgift_apply_head, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.crashgift_apply_list);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        // Refresh stays off until a successful load chooses a mode.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(18f);
        emptyView.setText("暂无礼金申请记录");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // List positions include header rows, so the header count is subtracted to index
                // items. The record is passed as fastjson text under fragment.cashgift.
                String cashStr = JSON.toJSONString(items.get(position-listView.getRefreshableView().getHeaderViewsCount()));
                Intent intent =new Intent(getActivity(), CashgiftDetailActivity.class);
                intent.putExtra("fragment.cashgift", cashStr);
                startActivityForResult(intent, 1111);
			}        	
        });
        listView.setAdapter(new CashgiftApplyAdapter(getActivity(), items));
        loadCashgiftApply();
        
        // 多选模式
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(new CrashGiftMultiChoiceListener(this));

        return rootView;
    }
}
