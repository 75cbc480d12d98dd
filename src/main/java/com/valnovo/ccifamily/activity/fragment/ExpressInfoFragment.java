/*
 * Lists parcels as two-line rows and opens a detail screen for the tapped one. expressInfos is the
 * single list behind the adapter: the callback from parcelsCallback replaces its contents and
 * notifies the adapter, and the click listener reads from it by position. parcelList and
 * parcelsCallback are package-visible so that ExpressQueryFragment reuses the same list and answer
 * handling with another request. Here onCreateView builds the list first and then asks for the
 * initial parcels.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.activity.ExpressDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.ExpressInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * My parcels (queryExpressInfoForInit → expressInfos). A tap opens the parcel's detail.
 */
public class ExpressInfoFragment extends BaseFragment {

    /**
     * Backs the adapter directly, so it is changed in place and never reassigned; a new list
     * object would leave the adapter showing the old one.
     */
    private final List<ExpressInfo> expressInfos = new ArrayList<>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = parcelList();
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "快递信息加载中", true, RequestType.GET,
                Urls.queryExpressInfoForInit.getValue(), AppUtil.getToken(getActivity()), parcelsCallback()));
        return list;
    }

    /** The parcels' list, number and company a row; a tap opens the parcel's detail. */
    ListView parcelList() {
        // Stored in the field because the callback later reaches the adapter through it, so this
        // method must run before any answer arrives.
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<ExpressInfo>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, expressInfos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A null number or company shows as an empty line rather than the text null.
                ExpressInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getExpressNo() == null ? "" : info.getExpressNo());
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.getExpressCompany() == null ? "" : info.getExpressCompany());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes expressInfos directly, since this list has no header views.
                ExpressInfo info = expressInfos.get(position);
                Intent intent = new Intent(getActivity(), ExpressDetailActivity.class);
                // These keys equal ExpressDetailFragment's prefix plus express_info and
                // express_no; the whole record goes as JSON and the number also on its own.
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info", JSON.toJSONString(info));
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", info.getExpressNo());
                startActivity(intent);
            }
        });
        return listView;
    }

    /** Shows the answer's expressInfos in the list. */
    HttpJsonAsyncOptions.HttpJsonOptionsCallback parcelsCallback() {
        return new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success && isAdded()) {
                    JSONArray array = JSON.parseObject(json).getJSONArray("expressInfos");
                    // Cleared before parsing, so an answer without an expressInfos array empties
                    // the list instead of keeping the old rows.
                    expressInfos.clear();
                    if (array != null) {
                        // The array is written back to a string and read with Gson so that dates
                        // in the yyyy-MM-ddTHH:mm:ss pattern fill ExpressInfo fields; the list
                        // type comes from ExpressInfoListType.
                        List<ExpressInfo> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                array.toJSONString(), new ExpressInfoListType(ExpressInfoFragment.this).getType());
                        expressInfos.addAll(list);
                    }
                    ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        };
    }
}
