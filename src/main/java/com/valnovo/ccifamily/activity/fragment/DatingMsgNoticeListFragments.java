/*
 * Shows the user's public notices in a list that can switch into an edit mode with select-all,
 * mark-read and delete actions. On creation it requests page 1 with a page size of 1000, and
 * DatingMsgNoticeCallback handles the reply. The options-menu item switches both the adapter mode
 * and the bottom edit bar, and the editing flag is set only while edit mode is on. Mark-read and
 * delete send the chosen notices as a "publicMsgList" JSON array. Row taps go to
 * ItemClickListener, whose reply handler hides the row's badge through this fragment's handler and
 * hideBadge.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.NoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMessage;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.BadgeView;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description   :通告列表Fragment
 */
public class DatingMsgNoticeListFragments extends BaseFragment {

    /**
     * Not assigned here; ItemClickListener reads it at the same index as notices, so both lists
     * must hold matching entries in the same order.
     */
    List<UserMessage> userMessages;
    /**
     * The same list object the adapter was built with; ItemClickListener reads rows from it by
     * position.
     */
    List<Notice> notices;
    NoticeAdapter adapter;
    Menu menu;
    ListView listView;
    LinearLayout editBar;

    /**
     * True only between choosing edit and cancel in the menu; the delete button does nothing while
     * it is false.
     */
    private boolean editing;
    private TextView selectAllButton;
    private TextView markReadButton;
    private TextView deleteButton;

    /**
     * ResponseCallback posts badge hiding through this handler, so that work runs on the thread
     * the handler was created on.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(getActivity(), this, notices);
        setHasOptionsMenu(false);

        String userMsgUrl = Urls.queryPublicMsg.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("page", 1);
        // A page size of 1000 loads up to 1000 notices in one request, with no further paging.
        requestMap.put("pageSize", 1000);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加載未讀消息", true, RequestType.GET, userMsgUrl,
                requestMap, null, token, null, new DatingMsgNoticeCallback(this));

        HttpRequestHelper.sendRequest(getActivity(), options);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Inflates through a new inflater built from the activity rather than the one passed in.
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.bianji_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        editBar = (LinearLayout) view.findViewById(R.id.notice_linear);
        selectAllButton = (TextView) view.findViewById(R.id.quanxuan);
        markReadButton = (TextView) view.findViewById(R.id.readed);
        deleteButton = (TextView) view.findViewById(R.id.deleteBtn);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty-state label is added to the list's parent and set as the list's empty view, so
        // it appears whenever the adapter has no rows.
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(lp);
        tv.setText("您暫未接受消息");
        tv.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        tv.setTextSize(20);
        tv.setBackgroundColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        ViewGroup parentView = (ViewGroup) listView.getParent();
        parentView.addView(tv);
        listView.setEmptyView(tv);
        listView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Notice> notices = ((NoticeAdapter) listView.getAdapter()).getNoticeList();
                // The button's own label holds the select state; if the label matches neither
                // text, the click does nothing.
                if ("取消全选".equals(selectAllButton.getText())) {
                    for (Notice notice : notices) {
                        notice.setCheck(false);
                    }
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllButton.setText("全选");
                } else if ("全选".equals(selectAllButton.getText())) {
                    for (Notice notice : notices) {
                        notice.setCheck(true);
                    }
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllButton.setText("取消全选");
                }
            }
        });

        markReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects every notice not already flagged "Y", whether checked or not, so a null
                // flag counts as unread.
                List<Notice> notices = new ArrayList<>();
                notices.addAll(((NoticeAdapter) listView.getAdapter()).getNoticeList());
                ArrayList<Notice> array = new ArrayList<>();
                for (Notice notice : notices) {
                    if (!"Y".equals(notice.getIsReaded())) {
                        array.add(notice);
                    }
                }

                // With nothing unread, no request is sent and a dialog is shown instead.
                if (array.size() > 0) {
                    String url = Urls.updatePublicMsgReaded.getValue();
                    String token = AppUtil.getToken(getActivity());
                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject jsonRequest = new JSONObject();
                    // The list is first turned into JSON by Gson, with dates in the
                    // year-month-day'T'hour:minute:second pattern, and then re-parsed by fastjson
                    // to fit into its JSONObject.
                    jsonRequest.put("publicMsgList", JSON.parse(gson.toJsonTree(array).getAsJsonArray().toString()));
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, null, jsonRequest, token, new DatingMsgReadCallback(DatingMsgNoticeListFragments.this));

                    HttpRequestHelper.sendRequest(getActivity(), options);
                } else {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          您沒有未讀消息！")
                                .setNegativeButton("確定", new DatingMsgDismissListener(DatingMsgNoticeListFragments.this)).create().show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Notice> notices = new ArrayList<>();
                notices.addAll(((NoticeAdapter) listView.getAdapter()).getNoticeList());
                ArrayList<Notice> array = new ArrayList<>();
                for (Notice notice : notices) {
                    if (notice.isCheck()) {
                        // Checked notices leave the local list once the server has deleted them.
                        array.add(notice);
                    }
                }

                // Deletion only acts in edit mode; an empty selection shows a toast instead of
                // sending a request.
                if (editing) {
                    if (array.size() <= 0) {
                        Toast.makeText(getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = Urls.deletePublicMsg.getValue();
                        String token = AppUtil.getToken(getActivity());
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        JSONObject jsonRequest = new JSONObject();
                        jsonRequest.put("publicMsgList", JSON.parse(gson.toJsonTree(array).getAsJsonArray().toString()));
                        // The deleted notices are handed to DatingMsgNoticeEditCallback together
                        // with the request.
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, null, jsonRequest, token, new DatingMsgNoticeEditCallback(DatingMsgNoticeListFragments.this, array));

                        HttpRequestHelper.sendRequest(getActivity(), options);
                    }
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        });

        listView.setOnItemClickListener(new ItemClickListener(this));

        return view;
    }

    /**
     * 点击切换编辑或取消图标
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Edit mode is toggled by comparing the item's title: "编辑" enters mode 2 and shows the
        // edit bar, and "取消" returns to mode 1 and hides it.
        int id = item.getItemId();
        if (id == R.id.menu_item_bianji) {
            if (item.getTitle().equals("编辑")) {
                item.setTitle("取消");
                editing = true;
                ((NoticeAdapter) listView.getAdapter()).setMode(2);
                ((NoticeAdapter) listView.getAdapter()).enterEditMode();
                editBar.setVisibility(View.VISIBLE);
            } else if (item.getTitle().equals("取消")) {
                item.setTitle("编辑");
                editing = false;
                ((NoticeAdapter) listView.getAdapter()).setMode(1);
                ((NoticeAdapter) listView.getAdapter()).exitEditMode();
                editBar.setVisibility(View.GONE);
            }
        }
        // Every menu item is reported as handled, including items other than the edit item.
        return true;
    }

    public TextView getDeleteButton() {
        return deleteButton;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public TextView getSelectAllButton() {
        return selectAllButton;
    }

    /**
     * Lets code outside this class end edit mode without going through the menu.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Looks up the row view in the adapter's badge map; a row with no badge is left alone.
     */
    static void hideBadge(DatingMsgNoticeListFragments fragments, View view) {
        BadgeView badge = fragments.adapter.getBadgeViews().get(view);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }
}
