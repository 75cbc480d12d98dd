/*
 * Shows an about screen: it sets the activity title and returns one centered text view holding the
 * app name and the app's version name.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * 关于我们: the app name and its version.
 */
public class AboutUsFragment extends CcmFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("关于我们");
        // No layout resource is inflated. This TextView is the fragment's whole view, so the
        // container argument is never used.
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(getString(R.string.app_name) + "\n\n版本 " + CommonUtil.getVersionName(getActivity()));
        return textView;
    }
}
