/*
 * Shows the signed-in user's profile screen: it inflates the layout, keeps the root, a view holder
 * and the portrait view, then starts one GET to the user info address and hands the reply to
 * UserInfoCallback, which gets this fragment.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ViewHolder;

/**
 * 个人信息 of the e-learning user: number, name, sex, phone, mail, department, factory area and
 * portrait, filled by UserInfoCallback from the user info query.
 */
public class UserInfoFragment extends CcmFragment {

    /**
     * Package-private, so other classes in this package can reach these views, but only after
     * onCreateView has set them.
     */
    View rootView;
    ViewHolder viewHolder;
    ImageView headImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("个人信息");
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        viewHolder = new ViewHolder(rootView);
        headImage = (ImageView) viewHolder.findView(R.id.userImg);
        // The token becomes header "token" only when AppUtil returns non-null; the first argument
        // is true, as for page 1 of the exam list.
        HttpJsonTask.startFragmentRequest(true, getActivity(), new HttpJsonAsyncOptions(
                HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryUserInfoUrl), null, null,
                AppUtil.getToken(getActivity()), new UserInfoCallback(this)));
        return rootView;
    }
}
