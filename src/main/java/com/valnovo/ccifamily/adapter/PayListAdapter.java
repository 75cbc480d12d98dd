/*
 * Shows one Pay per row with its item name and status description, and styles the status by its
 * exact text. Every bind first restores the default colour and makes the status and its two
 * companion views visible. Only then do the text checks hide or recolour them, so recycled rows
 * never keep an earlier row's styling.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Pay;

import java.util.List;

public class PayListAdapter extends ArrayAdapter<Pay> {

    public PayListAdapter(Context context, List<Pay> pays) {
        super(context, 0, pays);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 检查是否可以重用视图;
        if (convertView == null) {
            // 树立新的视图.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_pay_item, parent, false);
        }
        // 设置文本属性;
        TextView textItem = (TextView) convertView.findViewById(R.id.txtItem);
        TextView textState = (TextView) convertView.findViewById(R.id.txtState);
        // txtLeftPt and txtRightPt are toggled together with the status text, so the three appear
        // or vanish as one group.
        TextView txtLeftPt = (TextView) convertView.findViewById(R.id.txtLeftPt);
        TextView txtRightPt = (TextView) convertView.findViewById(R.id.txtRightPt);
        textState.setTextColor(getContext().getResources().getColor(R.color.normal_font));
        textState.setVisibility(View.VISIBLE);
        txtLeftPt.setVisibility(View.VISIBLE);
        txtRightPt.setVisibility(View.VISIBLE);


        Pay pay = getItem(position);
        textItem.setText(pay.getPayItemName());
        textState.setText(pay.getPayStatusDesc());
        // Only these three descriptions change visibility or colour. Any other description keeps
        // the layout's visibility and colour.
        if("未知".equals(pay.getPayStatusDesc())){
            // With "未知" all three views are GONE, so the row shows only the item name; the status
            // text set above is still assigned, just not visible.
            textState.setVisibility(View.GONE);
            txtLeftPt.setVisibility(View.GONE);
            txtRightPt.setVisibility(View.GONE);
        }else if("已生效".equals(pay.getPayStatusDesc())){
            // "已生效" takes the theme colour and "已取消" takes red; both keep the visibility from the
            // reset above.
            textState.setTextColor(getContext().getResources().getColor(R.color.normal_theme));
        }else if("已取消".equals(pay.getPayStatusDesc())){
            textState.setTextColor(getContext().getResources().getColor(R.color.red));
        }

        return convertView;
    }
}
