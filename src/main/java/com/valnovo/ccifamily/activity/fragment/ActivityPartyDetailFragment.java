/*
 * Builds a sign-up screen for one event whose JSON arrives in the fragment arguments. The view is
 * built in code: four label/value rows, then a list that takes the remaining height, then a
 * sign-up button. Two requests start together as the view is created: one for the user's personal
 * info and one for the event's requests. Each answer goes to its own callback object, which holds
 * this fragment. The button sends the event id as a parameter and whatever request list the
 * fragment holds at that moment as a JSON body.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.ActivityInfo;
import com.valnovo.ccifamily.bean.ActivityRequest;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.List;

/**
 * 活动报名: shows the applicant (queryPersonalInfo → emp, ActivityPartyDetailCallback2) and the
 * event's sign-up requests (queryActivityRequestByActivityId → activityRequestList,
 * ActivityPartyDetailCallback); 报名 posts submitActivityApply, and on success
 * NegativeClickListener returns RESULT_OK to ActivityPartyFragment (request code 9).
 */
public class ActivityPartyDetailFragment extends BaseFragment {

    /** Argument/extra key of the event JSON, as ActivityPartyFragment puts it. */
    public static final String ACTIVITY_STR = "com.valnovo.ccifamily.activity.fragment.ActivityPartyDetailFragment.activitystr";

    /**
     * Parsed from ACTIVITY_STR in onCreateView; its activityInfoId keys both the request query and
     * the sign-up.
     */
    ActivityInfo activityInfo;
    /**
     * Nothing in this file assigns it; submitApply serializes whatever it holds at the moment of
     * the click.
     */
    List<ActivityRequest> activityRequests;
    Employee employee;
    ListView mListView;
    /**
     * Value views returned by addRow; only their labels are set here, and the values start empty.
     */
    TextView mEmpNo;
    TextView mPlace;
    TextView mPhone;
    TextView mCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry ACTIVITY_STR; without the bundle or the key, this line fails
        // before any view is built.
        activityInfo = JSON.parseObject(getArguments().getString(ACTIVITY_STR), ActivityInfo.class);
        getActivity().setTitle(activityInfo.getActivityName());

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(20, 10, 20, 10);
        mEmpNo = addRow(root, "工号");
        mPlace = addRow(root, "部门");
        mPhone = addRow(root, "电话");
        mCall = addRow(root, "手机");
        mListView = new ListView(getActivity());
        // A height of 0 with weight 1 lets the list take whatever space the four rows and the
        // button leave.
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button signUp = new Button(getActivity());
        signUp.setText("报名");
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        root.addView(signUp);

        // The token is read once and reused for both requests below.
        String token = AppUtil.getToken(getActivity());
        // Both requests are started here without waiting for each other, so their answers may
        // arrive in either order. Each callback handles only its own answer.
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), token, new ActivityPartyDetailCallback2(this)));
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityInfoId", activityInfo.getActivityInfoId());
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "加载中", true, RequestType.POST,
                Urls.queryActivityRequestByActivityId.getValue(), params, token, new ActivityPartyDetailCallback(this)));
        return root;
    }

    /** Signs the user up for the event; the requests shown go back in the JSON body. */
    void submitApply() {
        // The event id travels as a request parameter, and the request list goes in the body of
        // the same call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityInfoId", activityInfo.getActivityInfoId());
        JSONObject body = new JSONObject();
        // JSON.toJSON turns the bean list into a JSON array, so it nests as an array rather than
        // as a quoted string.
        body.put("activityRequestList", JSON.toJSON(activityRequests));
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "报名中", true, RequestType.POST,
                Urls.submitActivityApply.getValue(), params, body.toJSONString(), AppUtil.getToken(getActivity()),
                new NegativeClickListener(this)));
    }

    /**
     * Adds a row whose label and value share the width 1:2 (zero width plus weights) and returns
     * the value view so it can be filled later.
     */
    private TextView addRow(LinearLayout parent, String label) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(0, 8, 0, 8);
        TextView labelView = new TextView(getActivity());
        labelView.setText(label);
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(getActivity());
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        parent.addView(row);
        return valueView;
    }

    /** One row per sign-up request of the event. */
    class ActivityRequestAdapter extends ArrayAdapter<ActivityRequest> {
        ActivityRequestAdapter(Context context, List<ActivityRequest> requests) {
            super(context, android.R.layout.simple_list_item_1, requests);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses simple_list_item_1, whose root is a single
            // TextView, so the cast holds.
            TextView row = (TextView) super.getView(position, convertView, parent);
            // Each request is shown as its raw JSON text, replacing the toString text that
            // ArrayAdapter would otherwise set.
            row.setText(JSON.toJSONString(getItem(position)));
            return row;
        }
    }
}
