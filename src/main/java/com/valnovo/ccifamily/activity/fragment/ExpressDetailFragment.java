/*
 * Shows one parcel's fields, followed by its tracking records, as plain text lines in a scrolling
 * column. The parcel comes as JSON in the arguments and is printed first; when that JSON is null,
 * only the number is shown. The number is then sent to the backend, and each record in the answer
 * is appended below, preceded by a blank line. addText is the single place where lines are added,
 * and addRecord turns any JSON object into key：value lines.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * 快递详情: the parcel passed by ExpressInfoFragment (argument express_info, may be absent when a
 * message opens the screen with only express_no) and its tracking records
 * (queryExpressDetail{expressNo} → expressDetails).
 */
public class ExpressDetailFragment extends BaseFragment {

    /**
     * Argument keys are this prefix plus express_no or express_info; ExpressInfoFragment writes
     * the same full strings, so both places must change together.
     */
    private static final String PREFIX = "com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.";

    LinearLayout table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("快递详情");
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        table = new LinearLayout(getActivity());
        table.setOrientation(LinearLayout.VERTICAL);
        table.setPadding(20, 10, 20, 10);
        scrollView.addView(table);

        // getArguments() must not be null here; the number is read even when the full record is
        // present, because it is also the query parameter.
        String expressNo = getArguments().getString(PREFIX + "express_no");
        JSONObject info = JSON.parseObject(getArguments().getString(PREFIX + "express_info"));
        // Without parcel JSON, the screen falls back to a single line holding the number alone.
        if (info != null) {
            addRecord(info);
        } else {
            addText("快递单号：" + expressNo);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("expressNo", expressNo);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "快递详情加载中", true, RequestType.GET,
                Urls.queryExpressDetail.getValue(), params, AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        // isAdded() keeps the callback from touching the activity or the table
                        // after the fragment was removed while the request was pending.
                        if (success && isAdded()) {
                            JSONArray details = JSON.parseObject(json).getJSONArray("expressDetails");
                            if (details != null) {
                                for (int i = 0; i < details.size(); i++) {
                                    // An empty line before each record keeps records apart; three
                                    // records give three blank lines, one above each.
                                    addText("");
                                    addRecord(details.getJSONObject(i));
                                }
                            }
                        }
                    }
                }));
        return scrollView;
    }

    private void addRecord(JSONObject record) {
        for (Map.Entry<String, Object> field : record.entrySet()) {
            // Null fields are skipped rather than printed; keys appear in the order of the
            // object's entry set.
            if (field.getValue() != null) {
                addText(field.getKey() + "：" + field.getValue());
            }
        }
    }

    private void addText(String text) {
        TextView view = new TextView(getActivity());
        view.setPadding(0, 6, 0, 6);
        view.setText(text);
        table.addView(view);
    }
}
