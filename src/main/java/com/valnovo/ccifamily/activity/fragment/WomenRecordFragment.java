/*
 * Shows the user's apply records in a pull-to-refresh list and opens WomenRecordDetailActivity to
 * view a record or create a new one. fetchRecords posts to the apply query endpoint and appends
 * the born and feed records from the reply to applyList, the same list SpecialWomanAdapter
 * displays. It also rebuilds activeApplyList and the two has-record flags that go with every
 * detail launch. A detail screen returning RESULT_OK for request code 1 clears the list and
 * fetches again, and a pull down does the same. onCreateView also starts a room query whose reply
 * goes to WomenRoomListCallback.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.WomenRecordDetailActivity;
import com.valnovo.ccifamily.adapter.SpecialWomanAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.valnovo.ccifamily.bean.SpecialWomanRoom;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WomenRecordFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, SpecialWomanAdapter.SpecialWomanListener {
    boolean loaded;
    PullToRefreshListView pullListView;
    /**
     * The adapter is given this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<SpecialWomanApplyB> applyList;
    /**
     * The records of applyList whose status is 0, X or R; cleared and rebuilt on each successful
     * load.
     */
    List<SpecialWomanApplyB> activeApplyList;
    SpecialWomanAdapter adapter;
    List<SpecialWomanRoom> roomList;
    /**
     * Both stay null until a loaded record of that type has a status other than 0, X, R or 4.
     * After that they hold "true" until a successful load finds no such record.
     */
    private String hasBornRecord;
    private String hasFeedRecord;

    PullToRefreshBase.Mode refreshMode;

    // Marks the first record of each apply type with index 0 and the rest with -1
    final void resetIndexes(List<SpecialWomanApplyB> applyBs) {
        // Records with applyType "1" form one group and every other type falls in the second, with
        // order kept from applyBs. For example, types 2,1,1,2 get indexes 0,0,-1,-1.
        List<SpecialWomanApplyB> bornRecords = new ArrayList<>();
        List<SpecialWomanApplyB> feedRecords = new ArrayList<>();

        if (applyBs != null && applyBs.size() > 0) {
            for (int i = 0; i < applyBs.size(); i++) {
                if ("1".equals(applyBs.get(i).getApplyType())) {
                    bornRecords.add(applyBs.get(i));
                } else {
                    feedRecords.add(applyBs.get(i));
                }
            }
        }

        if (bornRecords.size() > 0) {
            for (int i = 0; i < bornRecords.size(); i++) {
                if (i == 0) {
                    bornRecords.get(0).setIndex(0);
                } else {
                    bornRecords.get(i).setIndex(-1);
                }
            }
        }


        if (feedRecords.size() > 0) {
            for (int i = 0; i < feedRecords.size(); i++) {
                if (i == 0) {
                    feedRecords.get(0).setIndex(0);
                } else {
                    feedRecords.get(i).setIndex(-1);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cast assumes the ListView wrapped the adapter in a HeaderViewListAdapter, which it
        // does once header or footer views are present.
        if (applyList.size() > 0) {
            applyList.clear();
            activeApplyList.clear();
            ((BaseAdapter) ((HeaderViewListAdapter) pullListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
        // fetchRecords appends to applyList, so clearing first keeps a refresh from showing each
        // record twice.
        fetchRecords();
    }

    /**
     * Nothing is loaded on pull up; after each successful load the mode ends as PULL_FROM_START or
     * DISABLED, so pull up stays off.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed detail screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 1 is used both for opening an existing record and for creating a new
            // one.
            case 1:
                if (applyList != null) {
                    applyList.clear();
                }
                resetIndexes(applyList);
                ((BaseAdapter) ((HeaderViewListAdapter) pullListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                fetchRecords();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        getActivity().setTitle("三期女工备案申请记录");

        loaded = false;
        applyList = new ArrayList<>();
        activeApplyList = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuInflater = new MenuInflater(getActivity());
        // qingjia_menu holds the menu_item_new_qingjia entry handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.qingjia_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nvgong, container, false);

        pullListView = view.findViewById(R.id.women_list);
        pullListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        // Pulling stays off until the first successful load sets a mode.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The list shows this view in place of rows whenever the adapter has no items.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        emptyView.setText("暂无相关记录");
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) pullListView.getParent()).addView(emptyView);
        pullListView.setEmptyView(emptyView);

        pullListView.setOnRefreshListener(this);

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header rows as well, so the header count is
                // subtracted to index applyList. With one header, tapping position 3 opens
                // applyList item 2.
                String str = JSON.toJSONString(applyList.get(position - pullListView.getRefreshableView().getHeaderViewsCount()));
                Intent intent = new Intent(getActivity(), WomenRecordDetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr", str);
                // Each flag is either null or the string "true", as set in fetchRecords.
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai", hasBornRecord);
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai", hasFeedRecord);
                // A RESULT_OK return with request code 1 triggers the reload in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        adapter = new SpecialWomanAdapter(getActivity(), applyList);

        pullListView.setAdapter(adapter);
        adapter.setListener(this);

        // fetchRecords uses pullListView and its adapter, so it must run after both are set up.
        fetchRecords();

        // A long press enters multi-select mode, handled by WomenRecordMultiChoiceListener.
        pullListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        pullListView.getRefreshableView().setMultiChoiceModeListener(new WomenRecordMultiChoiceListener(this));


        // This is a separate request for available rooms, and its reply goes to
        // WomenRoomListCallback with this fragment.
        RequestType type = RequestType.POST;
        String url = Urls.queryAvailableRoom.getValue();
        HashMap<String, Object> headers = new HashMap<>();
        String dealerCode = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, type, url, headers, dealerCode, new WomenRoomListCallback(this));
        HttpRequestHelper.execute(getActivity(), options);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_new_qingjia:
                Intent intent = new Intent(getActivity(), WomenRecordDetailActivity.class);
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai", hasBornRecord);
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai", hasFeedRecord);
                startActivityForResult(intent, 1);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void fetchRecords() {
        // Remove the "no more data" footer added by a previous load
        int totalCount = pullListView.getRefreshableView().getFooterViewsCount();
        if (totalCount
                > 0) {
            ListAdapter adapter = pullListView.getRefreshableView().getAdapter();
            for (int i = pullListView.getRefreshableView().getHeaderViewsCount() + applyList.size(); i < pullListView.getRefreshableView().getHeaderViewsCount() + applyList.size() + totalCount; i++) {
                View view = adapter.getView(i, null, null);
                // Only the footer tagged by a previous load is removed; any other footer stays.
                if ("footernomoremsg".equals(view.getTag())) {
                    pullListView.getRefreshableView().removeFooterView(view);
                }
            }
        }

        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.post();
        httpRequestBuilder.url(Urls.querySpecialWomanApply.getValue());
        httpRequestBuilder.token(AppUtil.getToken(getActivity()));
        httpRequestBuilder.loadingMessage("备案信息查询中");
        httpRequestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Stops the refresh spinner whether or not the request succeeded; on failure
                // nothing else changes.
                pullListView.onRefreshComplete();
                if (success) {
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    JSONObject jsonResult = JSON.parseObject(result);
                    // Either key may be missing from the reply; getString then gives null and that
                    // group is skipped.
                    String applyBornRecords = jsonResult.getString("womanBornBs");
                    String applyFeedRecords = jsonResult.getString("womanFeedBs");
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<SpecialWomanApplyB> bornApplyList = null;
                    if (applyBornRecords != null) {
                        Type t = new TypeToken<List<SpecialWomanApplyB>>() {
                        }.getType();
                        bornApplyList = gson.fromJson(applyBornRecords, t);
                        // Only the first record of each group is set to index 0, and the others
                        // keep their parsed value.
                        if (bornApplyList != null && bornApplyList.size() > 0) {
                            bornApplyList.get(0).setIndex(0);
                        } else {
                            bornApplyList = new ArrayList<>();
                        }
                    }
                    if (bornApplyList != null) {
                        // Born records are added before feed records, and the item click mapping
                        // relies on this list order.
                        applyList.addAll(bornApplyList);
                    }

                    List<SpecialWomanApplyB> feedApplyList = null;
                    if (applyFeedRecords != null) {
                        Type t = new TypeToken<List<SpecialWomanApplyB>>() {
                        }.getType();
                        feedApplyList = gson.fromJson(applyFeedRecords, t);
                        if (feedApplyList != null && feedApplyList.size() > 0) {
                            feedApplyList.get(0).setIndex(0);
                        } else {
                            feedApplyList = new ArrayList<>();
                        }
                    }
                    if (feedApplyList != null) {
                        applyList.addAll(feedApplyList);
                    }

                    if (activeApplyList.size() > 0) {
                        activeApplyList.clear();
                    }
                    // The flags are reset on each load, so a record type no longer present stops
                    // being reported.
                    hasBornRecord = null;
                    hasFeedRecord = null;

                    // Statuses 0, X and R are still editable; any other status except 4 means a record of that type exists
                    for (SpecialWomanApplyB specialWomanApplyB : applyList) {
                        String specialWomanApplyStatus = specialWomanApplyB.getSpecialWomanApplyStatus();
                        if ("0".equals(specialWomanApplyStatus) || "X".equals(specialWomanApplyStatus) || "R".equals(specialWomanApplyStatus)) {
                            activeApplyList.add(specialWomanApplyB);
                            continue;
                        }
                        if ("4".equals(specialWomanApplyStatus)) {
                            continue;
                        }
                        // For example, a type 1 record with status 3 sets hasBornRecord to "true",
                        // a type 2 record with status 4 sets nothing, and a status 0 record only
                        // joins activeApplyList. A type other than 1 or 2 sets no flag.
                        if ("1".equals(specialWomanApplyB.getApplyType())) {
                            hasBornRecord = "true";
                        } else if ("2".equals(specialWomanApplyB.getApplyType())) {
                            hasFeedRecord = "true";
                        }
                    }

                    // True when at least one group had records; the non-short-circuit | gives the
                    // same result as || here.
                    boolean resultExisted = (bornApplyList != null && bornApplyList.size() > 0) | (feedApplyList != null && feedApplyList.size() > 0);

                    if (resultExisted) {
                        // This replaces the BOTH mode set above, so pull up stays off.
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        LinearLayout layout = new LinearLayout(getActivity());
                        // The tag lets the next fetchRecords find this footer and remove it before
                        // another one is added.
                        layout.setTag("footernomoremsg");
                        layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layout.setLayoutParams(layoutParams);
                        layout.setGravity(Gravity.CENTER);
                        int padding = 10;
                        layout.setPadding(padding, padding, padding, padding);
                        TextView textView = new TextView(getActivity());
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setTextSize(16.0F);
                        textView.setText("无更多数据");
                        layout.addView(textView);
                        // Passing isSelectable false keeps taps on the footer from reaching the
                        // item click listener.
                        pullListView.getRefreshableView().addFooterView(layout, null, false);
                    } else {
                        // With no records, pulling is turned off and the empty view shows, so a
                        // new load comes only from onActivityResult.
                        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }


                    ((BaseAdapter) ((HeaderViewListAdapter) pullListView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }
        });
        // The request runs asynchronously, and the callback above runs when the reply arrives.
        httpRequestBuilder.send();
    }
}
