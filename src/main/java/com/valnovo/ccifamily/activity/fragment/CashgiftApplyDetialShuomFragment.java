/*
 * Sets the activity title to the gift application conditions and amount notice, enables the
 * options menu, and inflates the fixed cashapplyshuom layout. It keeps no state and loads nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;

public class CashgiftApplyDetialShuomFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("礼金申请条件及核给金额说明");
        //菜单栏被点击时调用onCreateOptionsMenu方法
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cashapplyshuom, container, false);
    }
}
