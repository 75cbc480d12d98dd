/*
 * Shows a fixed page from layout qingjiashuom explaining the attachments each leave type needs,
 * and sets the activity title to match.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;

/**
 * 各假别所需附件说明
 */
public class ApplyLeaveShuomFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("各假别所需附件说明");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.qingjiashuom, container, false);
    }

}
