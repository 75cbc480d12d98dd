/*
 * Builds one row per card exception showing the date, exception type, apply status, shift
 * description, apply number and creator. Each row's checkbox writes into the bean's checked flag,
 * so callers can later read which exceptions were picked. setMode chooses whether checkboxes
 * appear. Rows are recycled by the list view, so every field, listener and visibility is set again
 * on each bind.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class CardExceptionAdapter extends ArrayAdapter<CardException> {
    /**
     * Formats dates with Chinese year, month and day units. It is built once in the constructor
     * and reused for every row.
     */
    SimpleDateFormat dateFormat = null;
    /**
     * Mode 1 hides the row checkbox and mode 2 shows it. Any other value, including the default 0,
     * leaves the checkbox visibility as the layout or the recycled view had it.
     */
    private int mode;

    public CardExceptionAdapter(Context context, List<CardException> cardExceptions) {
        super(context, 0, cardExceptions);
        dateFormat = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日", Locale.CHINESE);
        new SimpleDateFormat("HH" + "时" + "mm" + "分", Locale.CHINESE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_except_h, parent, false);
        }

        ViewHolder viewHolder = ViewHolder.get(contentView);

        final CardException cardException = getItem(position);
        Date exceptionDate = cardException.getExceptionDate();
        String empNo = cardException.getEmpNo();
        String empName = cardException.getEmpName();
        cardException.getExceptionTypeNo();
        String exceptionTypeDesc = cardException.getExceptionTypeDesc();
        String isDeal = cardException.getIsDeal();
        String exceptStatus = cardException.getCardExceptApplyStatus();
        String applyNo = cardException.getCardExceptApplyNo();
        // Creator text joins the number and name with " - ", and a missing part is replaced by the
        // placeholder. For example, a null number and the name "X" give "暂无 - X".
        StringBuilder createByStr = new StringBuilder();
        if (empNo == null) {
            createByStr.append("暂无");
        } else {
            createByStr.append(empNo);
        }
        createByStr.append(" - ");
        if (empName == null) {
            createByStr.append("暂无");
        } else {
            createByStr.append(empName);
        }
        String workidDesc = cardException.getWorkidDesc();

        View ceCraterContainner = viewHolder.findView(R.id.card_exception_creater_container);
        TextView ceDate = (TextView) viewHolder.findView(R.id.card_exception_date);
        TextView ceType = (TextView) viewHolder.findView(R.id.card_exception_type);
        TextView ceStatus = (TextView) viewHolder.findView(R.id.card_exception_status);
        TextView classNo = (TextView) viewHolder.findView(R.id.card_exception_class_no);
        LinearLayout orderNoContainer = (LinearLayout) viewHolder.findView(R.id.card_exception_orderNo_container);
        TextView orderNo = (TextView) viewHolder.findView(R.id.card_exception_order_no);
        TextView createBy = (TextView) viewHolder.findView(R.id.card_exception_creater);
        final CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.card_exception_check_box);

        ceDate.setText(exceptionDate != null ? dateFormat.format(exceptionDate) : "暂无");
        ceType.setText(exceptionTypeDesc == null ? "暂无" : exceptionTypeDesc);

        // A non-null apply status is shown in gray through CommonUtil.applyStatusName. A null
        // status is shown in red with a fixed label.
        if (exceptStatus != null) {
            ceStatus.setTextColor(Color.GRAY);
            ceStatus.setText(CommonUtil.applyStatusName(exceptStatus));
        } else {
            ceStatus.setTextColor(Color.RED);
            ceStatus.setText("未处理");
        }
        classNo.setText(workidDesc);

        // The new listener must be attached before setChecked. A recycled view still holds the
        // previous row's listener, and calling setChecked first would write this row's state into
        // that other row's bean. In this order, setChecked only writes the bean's own value back
        // to it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cardException.setChecked(isChecked);
            }
        });
        checkBox.setChecked(cardException.isChecked());
        orderNo.setText(applyNo == null ? "暂无" : applyNo);
        // Only an isDeal of exactly "Y" shows the creator and order-number lines. Null or any
        // other value hides both, and the creator text is then not updated.
        if ("Y".equals(isDeal)) {
            ceCraterContainner.setVisibility(View.VISIBLE);
            orderNoContainer.setVisibility(View.VISIBLE);
            createBy.setText(createByStr.toString());
        } else {
            ceCraterContainner.setVisibility(View.GONE);
            orderNoContainer.setVisibility(View.GONE);
        }

        if (mode == 1) {
            checkBox.setVisibility(View.GONE);
        } else if (mode == 2) {
            checkBox.setVisibility(View.VISIBLE);
        }

        return contentView;
    }
}
