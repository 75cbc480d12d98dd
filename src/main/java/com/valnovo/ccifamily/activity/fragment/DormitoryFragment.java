/*
 * Creates an empty white ListView and starts a GET of queryDormitory with the user's token and a
 * progress message. The view is returned before the answer arrives; DormitoryListCallback is given
 * this fragment and handles the answer.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

/**
 * My dormitory charges (queryDormitory → dormitories), listed by DormitoryListCallback.
 */
public class DormitoryFragment extends BaseFragment {

    /**
     * Kept in a package-visible field rather than a local, so it stays reachable through the
     * fragment handed to the callback.
     */
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "住宿信息加载中", true, RequestType.GET,
                Urls.queryDormitory.getValue(), AppUtil.getToken(getActivity()), new DormitoryListCallback(this)));
        return listView;
    }
}
