/*
 * Shows employee search results, one row per employee, with number, name, department number and
 * department description. The searchType given at construction decides which of these columns are
 * visible.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.util.ViewHolder;

import java.util.List;

public class EmployeeSearchAdapter extends ArrayAdapter<Employee> {

    private String searchType;

    public EmployeeSearchAdapter(Context context, List<Employee> employees, String searchType) {
        super(context, 0, employees);
        this.searchType = searchType;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.list_person_search_layout, parent, false);
        }

        Employee employee = getItem(position);
        // An em dash is appended to each of the first three fields so they read as one line, e.g.
        // number "E01" shows as "E01—".
        String empNo = employee.getEmpNo() + "\u2014";
        String empName = employee.getEmpName() + "\u2014";
        String deptNo = employee.getDeptNo() + "\u2014";
        String deptDesc = employee.getDeptDesc();


        ViewHolder holder = ViewHolder.get(contentView);
        final TextView sEmpNo = (TextView) holder.findView(R.id.search_empNo);
        final TextView sEmpName = (TextView) holder.findView(R.id.search_empName);
        final TextView sDeptNo = (TextView) holder.findView(R.id.search_deptNo);
        final TextView sDeptDesc = (TextView) holder.findView(R.id.search_deptDesc);
        final ImageView closeImg = (ImageView) holder.findView(R.id.close_btn);

        // Height is given in pixels, not dp.
        sEmpNo.setHeight(30);
        sEmpNo.setText(empNo);
        sEmpName.setText(empName);
        sDeptNo.setText(deptNo);
        sDeptDesc.setText(deptDesc);

        // The close button in this shared layout is never used in search results.
        closeImg.setVisibility(View.GONE);

        // Type "1" shows the employee number and name and hides the department number. Type "2"
        // does the reverse. The department description is shown in both cases. Any other type
        // leaves visibility as the recycled view had it.
        if ("1".equals(searchType)) {
            sEmpNo.setVisibility(View.VISIBLE);
            sEmpName.setVisibility(View.VISIBLE);
            sDeptNo.setVisibility(View.GONE);
        } else if ("2".equals(searchType)) {
            sEmpNo.setVisibility(View.GONE);
            sEmpName.setVisibility(View.GONE);
            sDeptNo.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

}
