/*
 * Binds each Employee to a built-in two-line row, with name and number on the first line and the
 * department on the second.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.Employee;

import java.util.List;

/**
 * Members of a union group: name with employee number, and the department below it.
 */
public class MemberAdapter extends ArrayAdapter<Employee> {

    public MemberAdapter(Context context, List<Employee> members) {
        super(context, 0, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView nameView = (TextView) v.findViewById(android.R.id.text1);
        TextView deptView = (TextView) v.findViewById(android.R.id.text2);

        Employee member = getItem(position);
        // A null item leaves a recycled row's texts as they were.
        if (member != null) {
            // With number 1001 the first line reads name(1001); a null number drops the
            // parentheses, and a null name leaves just (1001).
            nameView.setText((member.getEmpName() != null ? member.getEmpName() : "")
                    + (member.getEmpNo() != null ? "(" + member.getEmpNo() + ")" : ""));
            deptView.setText(member.getDepartmentName() != null ? member.getDepartmentName() : "");
        }
        return v;
    }
}
