/*
 * Lists the user's certificate applications in a ListView under a 新增 button. Both the button and a
 * row click start ProveOpenDetailActivity with request code 1, and a row click also passes its
 * application as JSON under DETAIL_KEY. Any return from that activity triggers loadApplies again,
 * whatever the codes. loadApplies posts to queryCertificateApply and, on success, refills the
 * applies list in place, which the adapter reads directly, then notifies the adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.ProveOpenDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.CertificateApplyAdapter;
import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * My certificate applications (queryCertificateApply → cerBs). "新增" opens an empty application,
 * a row opens that application; the list reloads when the detail screen returns.
 */
public class ProveOpenFragment extends BaseFragment {

    /**
     * This is the extra key for the serialized application, and the detail screen must read the
     * same string.
     */
    private static final String DETAIL_KEY = "com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr";
    /**
     * The adapter is built over this very list, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private final List<CertificateApplyB> applies = new ArrayList<>();
    private CertificateApplyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        Button newButton = new Button(getActivity());
        newButton.setText("新增");
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed here, so the detail screen opens with no application to show.
                startActivityForResult(new Intent(getActivity(), ProveOpenDetailActivity.class), 1);
            }
        });
        layout.addView(newButton);
        ListView listView = new ListView(getActivity());
        adapter = new CertificateApplyAdapter(getActivity(), applies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProveOpenDetailActivity.class);
                // fastjson writes the application here, while loadApplies reads the list with
                // Gson, so both must agree on field names and date form for the data to survive
                // the trip.
                intent.putExtra(DETAIL_KEY, JSON.toJSONString(applies.get(position)));
                startActivityForResult(intent, 1);
            }
        });
        // Height 0 with weight 1 lets the list fill whatever height the button leaves.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadApplies();
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads on every return, including a cancelled one, because neither the request
        // code nor the result code is checked.
        loadApplies();
    }

    private void loadApplies() {
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "证明申请加载中", true, RequestType.POST,
                Urls.queryCertificateApply.getValue(), AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        // isAdded skips the update if the fragment was detached while the request
                        // ran, and a failed request leaves the old list untouched.
                        if (success && isAdded()) {
                            JSONArray array = JSON.parseObject(json).getJSONArray("cerBs");
                            // Clearing before parsing makes a missing cerBs array show an empty
                            // list instead of stale rows.
                            applies.clear();
                            if (array != null) {
                                // The array is turned back into a string so that Gson can map it
                                // to CertificateApplyB objects, reading dates in the pattern
                                // yyyy-MM-dd'T'HH:mm:ss.
                                List<CertificateApplyB> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                        array.toJSONString(), new TypeToken<List<CertificateApplyB>>() {
                                        }.getType());
                                applies.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
}
