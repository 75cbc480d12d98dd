/*
 * Shows leave applications as a paged pull-to-refresh list and opens the detail screen to view one
 * or to start a new one. loadLeaves posts the page number and page size with the token from
 * AppUtil, and the response is handed through handler to handleLoadResult. That method appends the
 * page to leaveApplies, copies open or rejected items into pendingLeaves, records dates, and
 * switches refresh modes and the end-of-list footer. Pull-down and an OK result for request code
 * 2016 restart from page 1; pull-up advances pageNo, which a failed load rolls back. LeaveAdapter
 * draws each row and keeps each item's check state for multi-select.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.LeaveChangeApply;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 请假申请记录
 */
public class ApplyLeaveFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set to the host activity in onCreate, so it is null before then; used for inflating,
     * dialogs, the token lookup and requests.
     */
    Context context;

    /**
     * Pull-to-refresh wrapper; its inner ListView (getRefreshableView) holds the header and footer
     * views, so positions reported by that ListView include the header count.
     */
    PullToRefreshListView listView;

    LeaveAdapter spareAdapter;

    /**
     * Wraps the same list object as leaveApplies, so any change to that list reaches the screen
     * once notifyDataSetChanged is called.
     */
    LeaveAdapter leaveAdapter;
    /**
     * Every loaded row across all pages, in display order; created in onCreateView, so anything
     * that reads it must run after the view exists.
     */
    List<LeaveApplyB> leaveApplies;
    /**
     * Filled only from the statuses "0" and "X" of each loaded page, and cleared together with
     * leaveApplies whenever the list restarts from page 1.
     */
    List<LeaveApplyB> pendingLeaves;   //开立或驳回的申请表单
    /**
     * Paired by index with endDates: entry k of both lists comes from the same item whose status
     * is "S", "2" or "4".
     */
    private List<Date> startDates;
    private List<Date> endDates;
    /**
     * One-based page index sent as "page"; raised before a pull-up load and lowered again if that
     * load fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request, and also the divisor in the "page x of y" label.
     */
    private int pageSize = 8;
    /**
     * Total row count as read from the first loaded record, or 1 when nothing is loaded.
     */
    private int totalCount;

	/**
	 * Shown while at least one record is loaded and hidden when the list is empty.
	 */
	private TextView emptyHintView;

    /**
     * Created with the fragment, so work posted to it runs on the main thread.
     */
    private Handler handler = new Handler();
    PullToRefreshBase.Mode refreshMode;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens leave the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 2016 is the request code used for the detail screen and the leave-change web page, so
        // returning from either with RESULT_OK reloads from page 1.
        if (requestCode == 2016) {
            // Cleared before the request so the list shows empty while the reload is pending.
            if (leaveApplies.size() > 0) {
                leaveApplies.clear();
                pendingLeaves.clear();
            }
            leaveAdapter.notifyDataSetChanged();
            pageNo = 1;
            loadLeaves();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;

        switch (item.getItemId()) {
            case R.id.notice_delete_item:
                // Context-menu positions count the list header, so subtracting 1 maps back into
                // leaveApplies when exactly one header precedes the rows; the item is only removed
                // from the local list, with no server request.
                LeaveApplyB leaveApplyB = leaveApplies.get(position - 1);
                leaveApplies.remove(leaveApplyB);
                // The ListView's adapter is a HeaderViewListAdapter wrapping leaveAdapter, so the
                // wrapped adapter is the one to notify.
                BaseAdapter adapter1 = (BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter();
                adapter1.notifyDataSetChanged();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("请假申请记录");
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        context = getActivity();
    }

    /**
     * The cast requires context to be an Activity, which onCreate guarantees by taking it from
     * getActivity.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        ((Activity) context).getMenuInflater().inflate(R.menu.notice_menu, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced by one built from context before inflating
        // qingjia_menu.
        inflater = new MenuInflater(context);
        inflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters: the lists and adapter are created before loadLeaves because both the footer
     * check and the response handler read leaveApplies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_qingjia, container, false);

        listView = (PullToRefreshListView) v.findViewById(R.id.qingjiashengqing_list);

		emptyHintView = (TextView) v.findViewById(R.id.beizhu);

        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));

        // Pulling stays off until the first successful response, when handleLoadResult picks a
        // mode.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

		// The ListView shows this view in place of rows whenever the adapter reports no items.
		TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        emptyView.setTextSize(20);
		emptyView.setText("暂无可删除的请假记录");
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
        
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        leaveApplies = new ArrayList<LeaveApplyB>();
        pendingLeaves = new ArrayList<LeaveApplyB>();
        startDates = new ArrayList<Date>();
        endDates = new ArrayList<Date>();
        leaveAdapter = new LeaveAdapter(context, leaveApplies);
        listView.setAdapter(leaveAdapter);
        loadLeaves();

        // A long press starts the modal multi-select action mode, driven by
        // LeaveMultiChoiceListener, which is given this fragment.
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(new LeaveMultiChoiceListener(this));

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Subtracting the header count turns the list position into an index into
            // leaveApplies; an index out of range ends in the catch with a toast rather than a
            // crash.
            LeaveApplyB applyB = leaveApplies.get(position - listView.getRefreshableView().getHeaderViewsCount());
            // The item travels to the detail screen as a fastjson string extra, and request code
            // 2016 makes an OK result reload the list.
            String json = JSON.toJSONString(applyB);
            Intent intent = new Intent(context, ApplyLeaveDetailActivity.class);
            intent.putExtra("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr", json);
            startActivityForResult(intent, 2016);
            Log.i("qj___onItemClick__lea", json);
            Log.i("qj___onItemClick", "intent");
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据下标异常，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_item_new_qingjia) {

            // The new-application screen opens only after the user confirms the reminder dialog;
            // the button labelled "确认" is registered as the negative button.
            new CustomDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("       亲爱的同仁，您好！请您先口头向直属主管提出请假申请，经直属主管同意后方可于此发起请假申请表单，谢谢！")
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(context, ApplyLeaveDetailActivity.class);
                            // When any record is loaded, the agent employee number of the first
                            // one is passed on, presumably as a default for the new form; with an
                            // empty list the extra is left out.
                            if (leaveApplies != null && leaveApplies.size() > 0)
                                intent.putExtra("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo", leaveApplies.get(0).getAgentEmpNo());
                            startActivityForResult(intent, 2016);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; if it fails, handleLoadResult lowers it again, so a later
        // pull asks for the same page.
        pageNo++;
        loadLeaves();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same reset as a successful return from the detail screen: clear both lists, redraw
        // empty, and reload page 1.
        if (leaveApplies.size() > 0) {
            leaveApplies.clear();
            pendingLeaves.clear();
        }
        leaveAdapter.notifyDataSetChanged();
        pageNo = 1;
        loadLeaves();

    }

    /**
     * Removes any "no more data" footer so the next page can extend the list, then posts the page
     * request; the response is applied later on the main thread.
     */
    public void loadLeaves() {
        int footerViewsCount = listView.getRefreshableView().getFooterViewsCount();
        if (footerViewsCount > 0) {
            ListAdapter adapter = listView.getRefreshableView().getAdapter();
            // In the header-wrapping adapter, footers follow the headers and data rows; with h
            // headers and n rows they sit at positions h+n up to h+n+footerCount-1, and getView
            // returns the footer view itself, so its tag identifies it.
            for (int i = listView.getRefreshableView().getHeaderViewsCount() + leaveApplies.size(); i < listView.getRefreshableView().getHeaderViewsCount() + leaveApplies.size() + footerViewsCount; i++) {
                View item = adapter.getView(i, null, null);
                if (item != null && item.getTag() != null && "footernomoremsg".equals(item.getTag())) {
                    listView.getRefreshableView().removeFooterView(item);
                }
            }
        }

        String url = Urls.queryLeavesByPage.getValue();
        String token = AppUtil.getToken(context);
        RequestType type = RequestType.POST;
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("page", pageNo);
        param.put("pageSize", pageSize);
        HttpRequestHelper.sendRequest(context, new HttpJsonAsyncOptions(true, "请假信息加载中", true, type, url, param, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(final boolean success, final String result, final HttpJsonAsyncOptions options) {
                // handleLoadResult touches views, so the callback's work is posted to handler
                // rather than run wherever the callback arrives.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLoadResult(ApplyLeaveFragment.this, success, result);
                    }
                });
            }
        }));
    }

    /**
     * Static and given the fragment explicitly; it always ends the refresh animation, then on
     * success merges the page and sets the refresh mode.
     */
    static void handleLoadResult(final ApplyLeaveFragment baseFragment, boolean success, String result) {
        baseFragment.listView.onRefreshComplete();
        if (success) {
            Log.i("qj__分頁請假記錄_result", result);
            // Mode is decided in steps: BOTH first, PULL_FROM_END for a non-empty page, DISABLED
            // for an empty one, and PULL_FROM_START once every row is loaded.
            baseFragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            JSONObject jsonObject = JSON.parseObject(result);
            // The date format parses timestamps such as 2020-01-02T08:30:00 that carry no zone.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            List<LeaveApplyB> list;
            JSONArray array = jsonObject.getJSONArray("leaveApplyBList");
            // A missing or empty "leaveApplyBList" becomes an empty list, so the steps below never
            // see null from this branch.
            if (array == null || array.size() == 0) {
                list = new ArrayList<>();
            } else {
                baseFragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // The type from ApplyLeaveListTypeToken tells Gson to build a list of LeaveApplyB
                // from the array text.
                list = gson.fromJson(array.toJSONString(), new ApplyLeaveListTypeToken(baseFragment).getType());
                Log.i("qj_add", "" + list);
            }

            if (list == null || list.size() <= 0) {
                baseFragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            // Page 1 replaces earlier contents, which also covers the first load, where nothing
            // was cleared beforehand.
            if (baseFragment.pageNo == 1) {
                baseFragment.leaveApplies.clear();
                baseFragment.pendingLeaves.clear();
            }
            baseFragment.leaveApplies.addAll(list);

			if (baseFragment.leaveApplies.size() > 0) {
				baseFragment.emptyHintView.setVisibility(View.VISIBLE);
            } else {
				baseFragment.emptyHintView.setVisibility(View.GONE);
            }

            //添加开立或驳回的申请表单
            for (int i = 0; i < list.size(); i++) {
                if ("0".equals(list.get(i).getLeaveApplyStatus()) || "X".equals(list.get(i).getLeaveApplyStatus())) {
                    baseFragment.pendingLeaves.add(list.get(i));
                }
            }

            //计算请假时间
            for (int i = 0; i < list.size(); i++) {
                if ("S".equals(list.get(i).getLeaveApplyStatus()) || "2".equals(list.get(i).getLeaveApplyStatus()) ||
                        "4".equals(list.get(i).getLeaveApplyStatus())) {
                    baseFragment.startDates.add(list.get(i).getLeaveStartTime());
                    baseFragment.endDates.add(list.get(i).getLeaveEndTime());
                }
            }


            // Counts rows from every page loaded so far, not just this one.
            int loadedCount = baseFragment.leaveApplies.size();

			if (baseFragment.leaveApplies.size() > 0) {
                baseFragment.totalCount = baseFragment.leaveApplies.get(0).getTotalCount();
            } else {
                // With nothing loaded the total becomes 1, so 1 > 0 takes the label branch:
                // (1+8-1)/8 = 1, giving "第1页/共1页".
                baseFragment.totalCount = 1;
            }


            // Example: total 20, size 8, after page 1 loaded 8 < 20, so pages = (20+7)/8 = 3 and
            // the label reads "第1页/共3页"; after page 3 loaded 20, which is not less than 20, so the
            // footer is added instead.
            if (baseFragment.totalCount > loadedCount) {
                // Ceiling division in integers: adding pageSize-1 before dividing rounds any
                // partial last page up.
                int pages = (baseFragment.totalCount + baseFragment.pageSize - 1) / baseFragment.pageSize;
                StringBuffer sb = new StringBuffer("第").append(baseFragment.pageNo).append("页/共")
                        .append(pages).append("页");
                baseFragment.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
            } else {
                // Everything is loaded, so only pull-down stays available and a non-selectable
                // "无更多数据" footer marks the end; loadLeaves removes it by its tag before the next
                // load.
                baseFragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LinearLayout linearLayout = new LinearLayout(baseFragment.context);
                linearLayout.setTag("footernomoremsg");
                linearLayout.setBackgroundColor(ContextCompat.getColor(baseFragment.context,
                        R.color.light_grey));
                linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setPadding(10, 10, 10, 10);
                TextView textView = null;
                textView = new TextView(baseFragment.context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(16);
                textView.setText("无更多数据");
                linearLayout.addView(textView);
                baseFragment.listView.getRefreshableView().addFooterView(linearLayout, null, false);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
            // Page 1 stamps the pull-down header with the current time; later pages scroll 20
            // pixels over 1500 ms so the rows just appended start to come into view.
            if (baseFragment.pageNo == 1) {
                ILoadingLayout proxy = baseFragment.listView.getLoadingLayoutProxy(true, false);
                StringBuilder label = new StringBuilder("上次更新:");
                label.append(formatter.format(new Date()));
                proxy.setLastUpdatedLabel(label.toString());
            } else if (baseFragment.pageNo >= 2) {
                baseFragment.listView.getRefreshableView().smoothScrollBy(20, 1500);
            }
            // The wrapped adapter is notified because the ListView holds the header-wrapping
            // adapter, not leaveAdapter directly.
            HeaderViewListAdapter adapter1 = (HeaderViewListAdapter) baseFragment.listView.getRefreshableView().getAdapter();
            BaseAdapter adapter2 = (BaseAdapter) adapter1.getWrappedAdapter();
            adapter2.notifyDataSetChanged();
        } else if (baseFragment.pageNo > 1) {
            baseFragment.pageNo--;
        }
    }


    /**
     * Inner adapter over the fragment's leaveApplies; being non-static lets it use the fragment's
     * getActivity and startActivityForResult.
     */
    class LeaveAdapter extends ArrayAdapter<LeaveApplyB> {

        private List<LeaveApplyB> leaves = null;

        /**
         * Holds the holder of the row being bound; each getView call sets it before using it.
         */
        private ViewHolder holder;

        /**
         * 0 leaves the check boxes as the layout inflates them; 1 and 2 are described in getView.
         */
        private int displayMode = 0;

        /**
         * Set from outside for the multi-select action; while null, check changes skip the
         * select-all title update.
         */
        private Menu menu;

        public LeaveAdapter(Context context, List<LeaveApplyB> list) {
            super(context, 0, list);
            this.leaves = list;
        }

        /**
         * Returns the backing list itself, the same object as the fragment's leaveApplies.
         */
        public List<LeaveApplyB> getLeaves() {
            return leaves;
        }

        /**
         * Returns true for an empty list, since no item fails the check.
         */
        protected boolean allChecked() {

            for (LeaveApplyB leave : leaves) {
                if (!leave.isCheck()) {
                    return false;
                }
            }

            return true;
        }

        public void setMenu(Menu menu) {
            this.menu = menu;
        }

        public void setDisplayMode(int i) {
            displayMode = i;
        }

        /**
         * Row child views looked up once per inflated row and kept as the row's tag.
         */
        class ViewHolder {
            public CheckBox checkBox;
            public TextView formNoView;
            public TextView creatorView;
            public TextView leaveTypeView;
            public TextView statusView;
            public TextView startDateView;
            public TextView endDateView;
            public TextView changeLinkView;
            public TextView changeStatusView;
            public TextView changeTypeView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses its cached holder; only a fresh row is inflated and searched.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.list_qingjia, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.qingjia_check_box);
                holder.formNoView = (TextView) convertView.findViewById(R.id.list_danhao);
                holder.creatorView = (TextView) convertView.findViewById(R.id.list_chuangjianren);
                holder.leaveTypeView = (TextView) convertView.findViewById(R.id.list_jiabie);
                holder.statusView = (TextView) convertView.findViewById(R.id.list_shenghe);
                holder.startDateView = (TextView) convertView.findViewById(R.id.list_startDate);
                holder.endDateView = (TextView) convertView.findViewById(R.id.list_stopDate);
                holder.changeLinkView = (TextView) convertView.findViewById(R.id.link_changeLeave);
                holder.changeStatusView = (TextView) convertView.findViewById(R.id.change_leave_status);
                holder.changeTypeView = (TextView) convertView.findViewById(R.id.change_leave_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            final LeaveApplyB leaveApply = getItem(position);

            holder.formNoView.setText(leaveApply.getLeaveFormNo() == null ? "" : leaveApply.getLeaveFormNo());//单据号码
            // A null employee number blanks the whole creator text; otherwise it is number and
            // name joined by "-".
            holder.creatorView.setText(leaveApply.getApplyEmpNo() == null ? "" : leaveApply.getApplyEmpNo() + "-" + leaveApply.getApplyEmpName());//创建人
            holder.leaveTypeView.setText(leaveApply.getLeaveTypeValueDesc() == null ? "" : leaveApply.getLeaveTypeValueDesc()); //请假种类
            String leaveApplyStatus = leaveApply.getLeaveApplyStatus();
            if (leaveApplyStatus != null) {
                // Maps status codes to labels: 0 open, 1 confirmed, 2 approved, 3 in progress, 4
                // closed, S under review, E closed abnormally, X rejected, 5 cannot close.
                if ("0".equals(leaveApplyStatus)) {
                    holder.statusView.setText("开立");
                } else if ("1".equals(leaveApplyStatus)) {
                    holder.statusView.setText("确认");
                } else if ("2".equals(leaveApplyStatus)) {
                    holder.statusView.setText("核准");
                } else if ("3".equals(leaveApplyStatus)) {
                    holder.statusView.setText("作业中");
                } else if ("4".equals(leaveApplyStatus)) {
                    holder.statusView.setText("结案");
                } else if ("S".equals(leaveApplyStatus)) {
                    holder.statusView.setText("审核中");
                } else if ("E".equals(leaveApplyStatus)) {
                    holder.statusView.setText("异常结案");
                } else if ("X".equals(leaveApplyStatus)) {
                    holder.statusView.setText("驳回");
                } else if ("5".equals(leaveApplyStatus)) {
                    holder.statusView.setText("不可结案");
                }
            } else {
                holder.statusView.setText("");
            }

            // The change link appears only for leave type "Y" in status "4" whose first sub-record
            // spans under 14 days; because && short-circuits, the sub-record list is read only
            // when the first two tests pass, and it must then hold at least one entry.
            if ("Y".equals(leaveApply.getLeaveType()) && "4".equals(leaveApply.getLeaveApplyStatus())
                    && 14f > leaveApply.getLeaveApplyBBList().get(0).getIntervalDay()) {
                if (leaveApply.getLeaveChangeApply() != null) {
                    LeaveChangeApply leaveChangeApply = leaveApply.getLeaveChangeApply();
                    holder.changeStatusView.setText(new StringBuilder("[")
                            .append(leaveChangeApply.getStatusDesc()).append("]").toString());
                    holder.changeTypeView.setText(new StringBuilder("-->")
                            .append(leaveChangeApply.getNewLeaveTypeDesc()).toString());
                    holder.changeLinkView.setText("假别变更详情>>");
                    // Change status colours: "X" red, "4" blue, anything else dark grey.
                    if ("X".equals(leaveChangeApply.getStatus())) {
                        holder.changeStatusView.setTextColor(Color.RED);
                    } else if ("4".equals(leaveChangeApply.getStatus())) {
                        holder.changeStatusView.setTextColor(Color.BLUE);
                    } else {
                        holder.changeStatusView.setTextColor(Color.DKGRAY);
                    }
                } else {
                    holder.changeLinkView.setText("点此进行假别变更>>");
                    holder.changeStatusView.setText("");
                    holder.changeTypeView.setText("");
                }
                holder.changeLinkView.setVisibility(View.VISIBLE);
            } else {
                holder.changeLinkView.setText("");
                holder.changeStatusView.setText("");
                holder.changeTypeView.setText("");
            }

            // A missing start or end time is shown as the current time.
            holder.startDateView.setText(simpleDateFormat1.format(leaveApply.getLeaveStartTime() == null ? new Date() : leaveApply.getLeaveStartTime())); //开始时间
            holder.endDateView.setText(simpleDateFormat1.format(leaveApply.getLeaveEndTime() == null ? new Date() : leaveApply.getLeaveEndTime()));  //结束时间

            // A new listener replaces the recycled row's old one, so toggling updates this row's
            // item; it is set before setChecked below, so restoring the state also runs it,
            // writing the same value back and refreshing the select-all title.
            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    leaveApply.setCheck(isChecked);
                    if (menu != null) {
                        if (allChecked()) {
                            menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全选");
                        } else {
                            menu.findItem(R.id.notice_quanxuan_item).setTitle("全选");
                        }
                    }
                }
            });

            holder.changeLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("qj__WebPageActivity", "WebPageActivity");
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    // Opens the leave-change web page for this form number; an OK return reloads
                    // the list through request code 2016.
                    intent.putExtra("url", Urls.base.getValue() + "main/overtime_leave/leaveChange.jsp?formNo=" + leaveApply.getLeaveFormNo());
                    startActivityForResult(intent, 2016);
                }
            });

            if (leaveApply.isCheck()) {
                holder.checkBox.setChecked(true);
            } else if (!leaveApply.isCheck()) {
                holder.checkBox.setChecked(false);
            }

            // 1: hide check boxes and clear selection, 2: show check boxes
            if (displayMode == 1) {
                leaveApply.setCheck(false);
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            } else if (displayMode == 2) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }



}
