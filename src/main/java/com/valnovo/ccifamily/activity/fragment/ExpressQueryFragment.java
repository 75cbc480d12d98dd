package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.ExpressDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.ExpressInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

/**
 * Parcel query by number (queryExpressInfo, expressNo → expressInfos); a tap opens the parcel's
 * detail, as on my parcels.
 */
public class ExpressQueryFragment extends BaseFragment {

    private final List<ExpressInfo> expressInfos = new ArrayList<>();
    private ArrayAdapter<ExpressInfo> adapter;
    private EditText expressNoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("快遞查詢");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        expressNoView = new EditText(getActivity());
        expressNoView.setHint("快遞單號");
        root.addView(expressNoView);
        Button queryButton = new Button(getActivity());
        queryButton.setText("查詢");
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        root.addView(queryButton);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<ExpressInfo>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, expressInfos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ExpressInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getExpressNo() == null ? "" : info.getExpressNo());
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.getExpressCompany() == null ? "" : info.getExpressCompany());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpressInfo info = expressInfos.get(position);
                Intent intent = new Intent(getActivity(), ExpressDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info", JSON.toJSONString(info));
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", info.getExpressNo());
                startActivity(intent);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Looks the number up; an empty number is not sent. */
    void query() {
        String expressNo = expressNoView.getText().toString().trim();
        if (expressNo.isEmpty()) {
            Toast.makeText(getActivity(), "請輸入快遞單號", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "快遞信息查詢中", true, RequestType.GET,
                Urls.queryExpressInfo.getValue(), UiHelper.singletonMap("expressNo", expressNo), null, AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success && isAdded()) {
                            JSONArray array = JSON.parseObject(json).getJSONArray("expressInfos");
                            expressInfos.clear();
                            if (array != null) {
                                List<ExpressInfo> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                        array.toJSONString(), new TypeToken<List<ExpressInfo>>() {}.getType());
                                expressInfos.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
}
