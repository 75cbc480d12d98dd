/*
 * Sets the hosting activity's title when created and inflates fragment_test, looking up its
 * TabLayout by id without adding listeners or pages.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public class TestFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used in onCreate, so the fragment must already be attached to an
        // activity at that point.
        getActivity().setTitle("會場首頁測試");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test, container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        return rootView;
    }
}
