/*
 * Renders workflow orders in one of two row layouts, chosen by the mode string given to the
 * constructor. With mode "N", a row shows the current task name as its stage, the arrival time,
 * how long the order has waited and a priority marker. Any other mode, null included, shows the
 * task name, a coloured result text derived from sign type and status, the requester and the
 * creation time. getView reads orders by position from the same list that was handed to the
 * ArrayAdapter superclass.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.WfOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.common.UiHelper;

public class WaitForEsignAdapter extends ArrayAdapter<WfOrder> implements View.OnClickListener {

    private List<WfOrder> orders;
    private String mode;

    public WaitForEsignAdapter(@NonNull Context context, @NonNull List<WfOrder> wfOrders, String mode) {
        super(context, 0,wfOrders);
        orders = wfOrders;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_wait_for_esign, null);
        }
        SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日 HH:mm");

        TextView currentTaskName = (TextView) v.findViewById(R.id.currentTaskName);
        TextView title = (TextView) v.findViewById(R.id.formName);
        TextView currentStage = (TextView) v.findViewById(R.id.currentStage);
        TextView taskComing = (TextView) v.findViewById(R.id.userName);
        TextView taskArriveTime = (TextView)v.findViewById(R.id.taskArriveTime);
        TextView spendTime = (TextView)v.findViewById(R.id.spendTime);
        WfOrder order = orders.get(position);
        if (!"N".equals(mode)) {
            currentTaskName.setText(order.getCurrentTaskName());
            String currentStageStr = "";
            // Sign type "2" maps status Y to 审核通过 in blue and N to 已驳回 in red; any other status
            // leaves the stage text empty.
            if ("2".equals(order.getSignType())) {
                if ("Y".equals(order.getStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1));
                    currentStageStr = "审核通过";
                } else if ("N".equals(order.getStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    currentStageStr = "已驳回";
                }
            } else if ("3".equals(order.getSignType())) {
                currentStageStr = order.getSignStatusDesc();
                if (order.getStatus() != null && !"".equals(order.getStatus())) {
                    if ("1".equals(order.getStatus()) || "0".equals(order.getStatus())) {
                        currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    } else {
                        currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1));
                    }
                } else {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }

            } else {
                if ("1".equals(order.getStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    currentStageStr = "签核中";
                } else if ("2".equals(order.getStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1));
                    currentStageStr = "审核通过";
                } else if ("3".equals(order.getStatus())) {
                    currentStage.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    currentStageStr = "已驳回";
                }
            }
            currentStage.setText(currentStageStr);
        } else {
            currentTaskName.setVisibility(View.GONE);
            currentStage.setText(order.getCurrentTaskName());
        }
        // The subject is preferred as the title, and a null or empty subject falls back to the
        // form name.
        title.setText(order.getSubject() == null || order.getSubject().equals("") ? order.getFormName() : order.getSubject());
        if (!"N".equals(mode)) {
            v.findViewById(R.id.priority).setVisibility(View.GONE);
            spendTime.setVisibility(View.GONE);
            taskComing.setText(order.getNeedEmpName());
            // Without a creation date the arrival text is left unchanged.
            if (order.getCreateDate() != null)
                taskArriveTime.setText(UiHelper.newBuilderFromString("于").append(sdf.format(order.getCreateDate())).append("发起").toString());
        } else {
            // Mode N uses createTime, not createDate, for both the arrival text and the elapsed
            // time.
            if (order.getCreateTime() != null) {

                String comingText = "";
                // Only orders with no sign type show the requester and get 发起, prefixed to the
                // arrival text.
                if (order.getSignType() == null) {
                    comingText = "发起,";
                    taskComing.setVisibility(View.VISIBLE);
                    taskComing.setText(order.getNeedEmpName());
                } else {
                    taskComing.setVisibility(View.GONE);
                }

                taskArriveTime.setText(UiHelper.newBuilderFromString(comingText).append(sdf.format(order.getCreateTime())).append("到达").toString());
                long current = new Date().getTime();
                // The difference is divided by 1000 and then by 60, so this holds whole minutes
                // despite its name; for example, 150 minutes gives 2小时 plus 30分, shown as
                // 历时2小时30分.
                long millSecond = (current-order.getCreateTime().getTime())/1000/60;
                String hours = "";
                // Under 60 minutes the hour part is empty, and a whole number of hours drops the
                // minute part, so 120 minutes shows 历时2小时 and under one minute shows just 历时.
                if (millSecond >= 60) {
                    hours = millSecond/60+"小时";
                }
                long minutes = millSecond%60;

                String minutesString = "";
                if (minutes > 0) {
                    minutesString = minutes+"分";
                }
                spendTime.setVisibility(View.VISIBLE);
                spendTime.setText("历时" + hours + minutesString);
                // A wait of 24 or more whole hours (1440 minutes) turns the text red; shorter
                // waits stay dark gray.
                if (millSecond/60 >= 24) {
                    spendTime.setTextColor(Color.RED);
                } else {
                    spendTime.setTextColor(Color.DKGRAY);
                }
            }
            // The priority marker shows for any non-null, non-empty priority value.
            if (order.getPriority() == null || order.getPriority().equals("")) {
                v.findViewById(R.id.priority).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.priority).setVisibility(View.VISIBLE);
            }
        }
        return v;
    }


    @Override
    public void onClick(View v) {

    }
}
