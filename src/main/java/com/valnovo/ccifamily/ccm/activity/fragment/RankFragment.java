/*
 * Shows a ranking of learners in a list view built in code. It sends one GET with only the token
 * when the view is created. On success, the reply's rankList objects are copied in order into the
 * list the adapter wraps, and the adapter is notified. A failed request leaves the rows as they
 * were.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习排行: the learners ranked by the integral earned from coursewares, in the order the server
 * sends them (rankList [{userNo, empName, integral}]).
 */
public class RankFragment extends CcmFragment {

    /**
     * Shared with the adapter. The callback refills it in place, so the adapter instance never
     * changes.
     */
    private final List<JSONObject> ranks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("学习排行");
        final ListView listView = new ListView(getActivity());
        listView.setAdapter(new RankAdapter(ranks));
        HttpJsonTask.startFragmentRequest(true, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryRankUrl), null, null,
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions options) {
                if (success) {
                    // The body must parse as a JSON object. A missing rankList clears the list and
                    // leaves no rows.
                    JSONArray list = JSON.parseObject(body).getJSONArray("rankList");
                    ranks.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            ranks.add(list.getJSONObject(i));
                        }
                    }
                    ((RankAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }));
        return listView;
    }

    /**
     * Rows: place and name (user number), then the integral.
     */
    private class RankAdapter extends ArrayAdapter<JSONObject> {
        RankAdapter(List<JSONObject> ranks) {
            // text1 is where ArrayAdapter writes each item's toString(); getView then replaces
            // that text.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, ranks);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Example: the item at position 0 becomes "1. " followed by empName and then userNo in
            // parentheses, so the place comes from the row's position, not from a field.
            JSONObject rank = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(new StringBuilder()
                    .append(position + 1).append(". ").append(rank.getString("empName"))
                    .append(" (").append(rank.getString("userNo")).append(")").toString());
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    getString(R.string.courseware_integral, rank.getIntValue("integral")));
            return view;
        }
    }
}
