package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;

import com.valnovo.ccifamily.activity.base.BaseFragment;

/**
 * Hand-in-hand requests: the private-information requests' two tabs and pager (same layout), with the requests
 * made to me (Mine) and the ones I made (Other) as pages.
 */
public class DatingMsgFollowerFragment extends DatingMsgAuthorityFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("牽手");
    }

    @Override
    protected BaseFragment[] createPages() {
        return new BaseFragment[]{new DatingMsgFollowerMineFragment(), new DatingMsgFollowerOtherFragment()};
    }
}
