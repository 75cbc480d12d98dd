/*
 * Shows the details of a single cash gift record. The record comes from the hosting activity's
 * intent extras as a JSON string under "cashgiftDetail", which fastjson parses into an
 * EmpCashGift. onCreate only sets the title and enables the options menu. onCreateView parses the
 * record and fills four text views, so the extra must be present before the view is built.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.EmpCashGift;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CashGiftFragment extends BaseFragment {

    private EmpCashGift cashGift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        //菜单栏被点击时调用onCreateOptionsMenu方法
        setHasOptionsMenu(true);
        getActivity().setTitle("礼金详情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both dates are shown with this one yyyy/MM/dd pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd",Locale.CHINESE);
        Bundle bundle=getActivity().getIntent().getExtras();
        if(bundle!=null){
            String  cashgiftDetailString = bundle.getString("cashgiftDetail");
            cashGift = JSON.parseObject(cashgiftDetailString, EmpCashGift.class);
        }
        View rootView = inflater.inflate(R.layout.fragment_cashgift, container, false);
        TextView textView_type= (TextView)rootView.findViewById(R.id.txt_cashgift_type);
        TextView textView_amount= (TextView)rootView.findViewById(R.id.txt_cashgift_amount);
        TextView textView_applydate= (TextView)rootView.findViewById(R.id.txt_cashgift_apply_date);
        TextView textView_effectivedate= (TextView)rootView.findViewById(R.id.txt_cashgift_effective_date);
        // The kind code maps "M" to the marriage text and "B" to the birth text. Any other value,
        // null included, shows 无.
        if ("M".equals(cashGift.getCashKind())) {
            textView_type.setText("結婚");
        } else if ("B".equals(cashGift.getCashKind()))  {
            textView_type.setText("生育");
        } else {
            textView_type.setText("无");
        }
        // A missing amount or a missing apply date gets placeholder text instead of a value.
        if (cashGift.getCashGiftAmount() != null) {
            textView_amount.setText(cashGift.getCashGiftAmount().toString());
        } else {
            textView_amount.setText("暂无金额");
        }
        if (cashGift.getApplyDate() != null) {
            textView_applydate.setText(simpleDateFormat.format(cashGift.getApplyDate()).toString());
        } else {
            textView_applydate.setText("日期不存在");
        }
        // A null effective date leaves that view with whatever text the layout gives it.
        if (cashGift.getEffectiveDate() != null) {
            textView_effectivedate.setText(simpleDateFormat.format(cashGift.getEffectiveDate()));
        }
        return rootView;
    }
}
