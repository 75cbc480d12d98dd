/*
 * Binds one dormitory fee record per row, reusing a recycled row or inflating the salary dormitory
 * layout through the inherited inflater.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Dormitory;

import java.util.List;

/**
 * 住宿费用列表: 每行显示水费、电费、管理费、住宿费 (与工资明细中的住宿行相同).
 */
public class DormitoryAdapter extends BaseListAdapter<Dormitory> {

    public DormitoryAdapter(Context context, List<Dormitory> dormitories) {
        super(context, dormitories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_salary_dormitory_layout, parent, false);
        }
        Dormitory dorm = getItem(position);
        // Each fee is followed by the yuan sign, so a water price of 12.5 reads 12.5元; a null item
        // leaves the row's texts as they were last bound.
        if (dorm != null) {
            ((TextView) convertView.findViewById(R.id.salary_water_price)).setText(dorm.getWaterPrice() + "元");
            ((TextView) convertView.findViewById(R.id.salary_electri_price)).setText(dorm.getElectriPrice() + "元");
            ((TextView) convertView.findViewById(R.id.salary_manage_num)).setText(dorm.getManagePrice() + "元");
            ((TextView) convertView.findViewById(R.id.salary_stay_num)).setText(dorm.getStayPrice() + "元");
        }
        return convertView;
    }
}
