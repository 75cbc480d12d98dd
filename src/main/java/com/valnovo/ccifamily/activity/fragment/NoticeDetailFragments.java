/*
 * Shows the current user's messages of one type in a list and lets the user select all, mark read
 * or delete them through server requests. onCreate reads the type and title from the fragment
 * arguments, builds the adapter over noticeList and sends a GET whose callback turns each
 * UserMessage into a Notice and attaches the adapter to listView, which onCreateView assigns. The
 * edit bar buttons and the menu-driven toggleEditMode work through that attached adapter.
 * NoticeItemClickListener reads userMessages and noticeList by the same row index. Successful
 * requests here set RESULT_OK on the host activity, and several then leave it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import androidx.fragment.app.FragmentActivity;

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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeDetailFragments extends BaseFragment {
	public static final int NONE = 0;

	/**
	 * Built in onCreate over noticeList; hideBadge also reads its badge map to find the badge for
	 * a row view.
	 */
	NoticeAdapter adapter;
    /**
     * Raw records from the load callback; NoticeItemClickListener indexes this list by the same
     * row position it uses for noticeList.
     */
    List<UserMessage> userMessages;

    /**
     * Display records shared with the adapter from onCreate on; the delete handler removes checked
     * items from this list.
     */
    List<Notice> noticeList;

    ListView listView;

    /**
     * Taken from the fragment arguments; used by the initial load and by deleteByType.
     */
    private String messageType;

    private String title;

    /**
     * Changed only through setEditMode; the delete button sends its request only while this is
     * true.
     */
    private boolean editMode;

    Long pendingId;

    String userName;

    String userCode;

    String companyCode;

    String deptCode;

    String remark;

    /**
     * Hidden in onCreateView and shown only while toggleEditMode has the list in edit mode, so its
     * three buttons are reachable only then.
     */
    LinearLayout editBar;

    private TextView selectAllView;

    private TextView readedView;

    private TextView deleteView;

    /**
     * Starts empty, and loadMessagesByType sends its request only when this is not empty;
     * otherwise that method just finishes the activity.
     */
    String filterType = "";

    /**
     * Captured in onCreate; the request callbacks below use this reference rather than calling
     * getActivity again.
     */
    FragmentActivity activity;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; NoticeMarkReadCallback posts through it.
     */
    Handler handler = new Handler();

    Menu optionsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The fragment must be created with an arguments bundle; without one this line throws, and
        // a missing key only leaves the value null.
        messageType = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType");
        title = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title");
        // Created before the adapter so that the adapter and this fragment start out holding the
        // same list object.
        this.noticeList = new ArrayList<Notice>();
        setHasOptionsMenu(true);
        adapter = new NoticeAdapter(getActivity(), this, noticeList);

        getActivity().setTitle(title);

        // 按消息类型加载用户消息
        String url = Urls.queryUserMessagesByType.getValue();
        String token = AppUtil.getToken(activity);
        RequestType method = RequestType.GET;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("messageType", messageType);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载未读消息", true, method, url, params, null, token, null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String jsonResult,
                                         HttpJsonAsyncOptions options) {
                        // A failed or empty reply leaves the list without an adapter and empty, so
                        // the empty view from onCreateView shows.
                        if (success && !TextUtils.isEmpty(jsonResult)) {
                            // The anonymous TypeToken subclass keeps the generic element type,
                            // which Gson needs to build a List of UserMessage instead of raw maps.
                            Type type = new TypeToken<List<UserMessage>>() {}.getType();

                            userMessages = new Gson().fromJson(jsonResult, type);
                            if (userMessages != null && !userMessages.isEmpty()) {
                                // Converted in server order, so row i of the list starts out as
                                // userMessages.get(i).
                                for (UserMessage userMessage : userMessages){
                                    noticeList.add(UserMessage.toNotice(userMessage));
                                }

                                adapter.setNotices(noticeList);
                                // The adapter is attached only here; because toggleEditMode
                                // returns early without an adapter, the edit bar can only be shown
                                // after this point.
                                listView.setAdapter(adapter);
                            }
                        }
                    }
                }
        );
        HttpRequestHelper.execute(activity, options);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
        listView = rootView.findViewById(R.id.listView);
        editBar = rootView.findViewById(R.id.notice_linear);
        selectAllView = rootView.findViewById(R.id.quanxuan);
        readedView = rootView.findViewById(R.id.readed);
        deleteView = rootView.findViewById(R.id.deleteBtn);
        // Kept hidden until the menu switches on edit mode.
        editBar.setVisibility(View.GONE);

        // MATCH_PARENT for both width and height, so the empty text fills the list area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty view is built in code rather than taken from the layout.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(params);
        emptyView.setText("您暂未接受消息");
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // setEmptyView only switches visibility between listView and this view, which is why the
        // view was added to listView's parent first; while the list has no adapter or no items the
        // text is what shows.
        listView.setEmptyView(emptyView);
        listView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        //全选
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Notice> notices = ((NoticeAdapter) listView.getAdapter()).getNotices();
                // The button's label is the selection state: the clear label unchecks every notice
                // of the adapter, the select label checks every one, and each branch then flips
                // the label; any other label does nothing.
                if ("取消全选".equals(selectAllView.getText())) {
                    for (Notice n : notices) {
                        n.setCheck(false);
                    }
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllView.setText("全选");
                } else if ("全选".equals(selectAllView.getText())) {
                    for (Notice n : notices) {
                        n.setCheck(true);
                    }
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllView.setText("取消全选");
                }
            }
        });
        //标为已读
        readedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects every notice whose read flag is not "Y", whether checked or not, so
                // this button marks all unread messages of the list.
                ArrayList<Notice> noticesAll = new ArrayList<>();
                noticesAll.addAll(((NoticeAdapter)listView.getAdapter()).getNotices());
                ArrayList<Long> userMessageIds = new ArrayList<>();
                for (Notice n : noticesAll) {
                    if (!"Y".equals(n.getIsReaded())) {
                        userMessageIds.add(n.getUserMessageId());
                    }
                }
                // An empty id list makes markMessagesRead show its no-unread dialog instead of
                // sending a request.
                markMessagesRead(userMessageIds);
            }
        });
        //删除
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loops over a copy, so removing checked items from noticeList inside the loop
                // cannot disturb the iteration even when the adapter returns that same list.
                ArrayList<Notice> noticesAll = new ArrayList<>();
                noticesAll.addAll(((NoticeAdapter)listView.getAdapter()).getNotices());
                ArrayList<Long> userMessageIds = new ArrayList<>();
                for (Notice n : noticesAll) {
                    if (n.isCheck()) {
                        noticeList.remove(n);
                        userMessageIds.add(n.getUserMessageId());
                    }
                }
                // The server request and the list refresh happen only in edit mode;
                // deleteUserMessage itself refuses an empty id list with a toast.
                if(editMode){
                    deleteUserMessage(userMessageIds);
                    ((NoticeAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        });

        // The listener reads this fragment's package-visible fields directly, so those fields must
        // stay reachable from it.
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        return rootView;
    }

    /**
     * 删除用户消息
     * @param noticeAllIds
     */
    private void deleteUserMessage(List<Long> noticeAllIds) {
        // Final local copy so the anonymous callback can refer to the activity.
        final FragmentActivity activity = this.activity;
        // Nothing selected means no request, only a toast.
        if (noticeAllIds.size() <= 0) {
            Toast.makeText(activity, "请选择删除数据", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestType method = RequestType.POST;
        String url = Urls.deleteUserMessage.getValue();
        String token = AppUtil.getToken(activity);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The ids travel as a Long array under the userMessageIds key.
        params.put("userMessageIds", noticeAllIds.toArray(new Long[0]));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, method, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                if (success) {
                    // Success only reports RESULT_OK; the rows were already taken out of
                    // noticeList by the click handler before this request.
                    activity.setResult(Activity.RESULT_OK);
                }
            }
        });
        HttpRequestHelper.execute(activity, options);
    }

    /**
     * 更改编辑按钮状态
     *
     * @param item
     */
    public void toggleEditMode(MenuItem item) {
        // The menu item's title is the mode. "编辑" turns on checkboxes and the edit bar, and "取消"
        // turns them off; any other title changes nothing. Without an attached adapter nothing changes.
        if (listView.getAdapter() == null) {
            return;
        }
        if (item.getTitle().equals("编辑")) {
            item.setTitle("取消");
            ((NoticeAdapter) listView.getAdapter()).setMode(2);
            ((NoticeAdapter) listView.getAdapter()).showCheckBoxes();
            editBar.setVisibility(View.VISIBLE);
        } else if (item.getTitle().equals("取消")) {
            item.setTitle("编辑");
            ((NoticeAdapter) listView.getAdapter()).setMode(1);
            ((NoticeAdapter) listView.getAdapter()).hideCheckBoxes();
            editBar.setVisibility(View.GONE);
        }
    }


    /**
     * 按类型请求 readUserMessageByType，类型为空时关闭页面
     */
    public void loadMessagesByType() {
        // An empty filterType skips the request and closes the activity at once.
        if (!"".equals(filterType)) {

            RequestType method = RequestType.POST;
            String url = Urls.readUserMessageByType.getValue();
            HashMap<String,Object> params = new HashMap<String,Object>();
            params.put("messageType",filterType);
            String token = AppUtil.getToken(activity);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "", true, method, url, params, token,
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String jsonResult,
                                             HttpJsonAsyncOptions options) {
                            if (success) {
                                // The activity closes only on success; a failed request leaves it
                                // open with no result set here.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }
                    }
            );
            HttpRequestHelper.execute(activity, options);
        } else {
            activity.finish();
        }
    }


    // 隐藏列表项上的未读角标
    static void hideBadge(NoticeDetailFragments noticeDetailFragment, View view) {
        // Looks up the badge the adapter registered for this row view; rows without a registered
        // badge are left alone.
        BadgeView badgeView = noticeDetailFragment.adapter.getBadgeMap().get(view);
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    // 将消息标为已读，列表为空时提示没有未读消息
    public void markMessagesRead(List<Long> userMessageIds) {
        final FragmentActivity a = this.activity;
        // A list with at least one id goes to the server; an empty list shows a dialog instead and
        // sends nothing.
        if (userMessageIds == null || userMessageIds.size() > 0) {
            RequestType method = RequestType.POST;
            String url = Urls.readUserMessages.getValue();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userMessageIds", userMessageIds.toArray(new Long[0]));
            String token = AppUtil.getToken(a);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在更新", true, method, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                    if (success) {
                        a.setResult(Activity.RESULT_OK);
                        // On success the result is set before leaving, so the caller sees
                        // RESULT_OK when this screen closes.
                        a.onBackPressed();
                    }
                }
            });
            HttpRequestHelper.execute(a, options);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(a);
            builder.setTitle("提示");
            builder.setMessage("          您没有未读消息！");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }


    }


    // 按消息类型删除全部消息
    public void deleteByType() {
        // Final copies so the anonymous callback can use them.
        final String messageType = this.messageType;
        final FragmentActivity a = this.activity;

        RequestType method = RequestType.POST;
        String url = Urls.deleteUserMessageByType.getValue();
        String token = AppUtil.getToken(a);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Deletes every message of the argument type on the server, independent of which rows are
        // checked.
        params.put("messageType", messageType);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, method, url,
                params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                if (success) {
                    a.setResult(Activity.RESULT_OK);
                    // Success sets RESULT_OK and leaves the screen; failure leaves it as it was.
                    a.onBackPressed();
                }
            }
        });
        HttpRequestHelper.execute(a, options);

    }

	/**
	 * The only way editMode changes, and the delete button checks it before sending.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public TextView getSelectAllView() {
		return selectAllView;
	}

	public TextView getDeleteView() {
		return deleteView;
	}

	/**
	 * Returns the live list shared with the adapter, not a copy.
	 */
	public List<Notice> getNoticeList() {
		return noticeList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		//手势密码验证通过后查询工资明细
		if (requestCode == 1 && resultCode == Activity.RESULT_OK){
			RequestType method = RequestType.GET;
			String url = Urls.querySalaryDetail.getValue();
			String token = AppUtil.getToken(getActivity());
			HashMap<String,Object> params = new HashMap<>();
			params.put("handPwd",AppUtil.serverTag);
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,"加载中。。。",true,method,url,params,null,token,
					new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
						@Override
						public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
						}
					});
			HttpRequestHelper.execute(getActivity(),options);
		}
	}

}
