/*
 * Shows a fixed notes screen for bank card change applications: onCreate sets the activity title
 * and turns on the options menu, and onCreateView only inflates a static layout with no data or
 * listeners.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;

public class CardApplyDetailShuomFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("银行卡变更申请注意事项");
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cardapplyshuom, container, false);

    }
}
