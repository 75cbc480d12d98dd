/*
 * Lists cash-gift applications in a ListView, one row per bean, showing form number, applicant,
 * date, a status label and, on rows whose bean index is 0, a heading for the gift type. Each row's
 * check box writes its state back into its bean. After every change the select-all menu item's
 * title is switched according to isAllChecked over the whole list. Callers use setCheckMode to
 * show or hide the check boxes, and must call setMenu before check changes are recorded, because
 * the listener returns before touching the bean while menu is null.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.util.ViewHolder;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CashgiftApplyAdapter extends ArrayAdapter<CashgiftApplyB> {

    /**
     * Same list handed to ArrayAdapter; isAllChecked scans it directly rather than going through
     * getItem.
     */
    private List<CashgiftApplyB> items = null;
    private int checkMode;
    private Menu menu;

    public CashgiftApplyAdapter(Context context, List<CashgiftApplyB> items) {
        super(context, 0, items);
        this.items = items;
    }

    /**
     * Returns true only when every bean is checked; an empty list also returns true, so the menu
     * title then shows the deselect-all label.
     */
    protected boolean isAllChecked() {
        for (CashgiftApplyB a :
                items) {
            if (!a.isChecked())
                return false;
        }
        return true;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * A value of 1 hides the row check boxes and 2 shows them; any other value leaves whatever
     * visibility a recycled row already has.
     */
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_cashgift_apply, parent, false);
        }

        final CashgiftApplyB item = getItem(position);
        // Produces year, two-digit month and two-digit day, each followed by its Chinese unit
        // character; a new formatter is built on every bind.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        ViewHolder holder = ViewHolder.get(view);
        TextView orderNoView = holder.findView(R.id.cashgift_apply_orderNo);
        TextView applyEmpNo = holder.findView(R.id.cashgift_apply_empNo);
        TextView applyDate = holder.findView(R.id.cashgift_apply_date);
        TextView status = holder.findView(R.id.cashgift_apply_state);
        TextView cashTypeLabel = holder.findView(R.id.cashgift_type_label);
        CheckBox checkedView = holder.findView(R.id.cashgift_check_box);
        int index = item.getIndex();
        String cashType = item.getCashType();
        String formNo= item.getFormNo();
        String applyEmpNoStr = item.getApplyEmpNo();
        Date applyDateDate = item.getApplyDate();
        String statusDesc = item.getStatus();

        // The type heading appears only on the row whose bean index is 0 and whose cash type is
        // "1" or "2"; every other row sets it GONE so a recycled view does not keep an earlier
        // heading.
        if (index == 0 && "1".equals(cashType)) {
            cashTypeLabel.setVisibility(View.VISIBLE);
            cashTypeLabel.setText("结婚礼金");
        }
        else if (index == 0 && "2".equals(cashType)) {
            cashTypeLabel.setVisibility(View.VISIBLE);
            cashTypeLabel.setText("生育礼金");
        }
        else {
            cashTypeLabel.setVisibility(View.GONE);
        }

        orderNoView.setText(formNo == null ? "" : formNo);
        // A null employee number gives empty text; otherwise the number, "-" and the employee name
        // are joined through UiHelper.concatPair.
        applyEmpNo.setText(applyEmpNoStr == null ? "" : UiHelper.concatPair(applyEmpNoStr, "-").append(item.getApplyEmpName()).toString());
        applyDate.setText(applyDateDate == null ? "" : dateFormat.format(applyDateDate));
        // Known status codes are replaced by Chinese labels; an unrecognised code is shown as its
        // raw value, and only null becomes empty text.
        if ("0".equals(statusDesc)) {
            statusDesc = "开立";
        }
        else if ("X".equals(statusDesc)) {
            statusDesc = "驳回";
        }
        else if ("1".equals(statusDesc)) {
            statusDesc = "确认";
        }
        else if ("2".equals(statusDesc)) {
            statusDesc = "核准";
        }
        else if ("3".equals(statusDesc)) {
            statusDesc = "作业中";
        }
        else if ("S".equals(statusDesc)) {
            statusDesc = "签合中";
        }
        status.setText(statusDesc == null ? "" : statusDesc);

        // The listener is installed before setChecked below, so that call fires this new listener
        // with the bean's own value, which stores the same value again and refreshes the menu
        // title for this item.
        checkedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a menu the change is not written to the bean at all.
                if (menu == null)
                    return;
                // Store first so isAllChecked sees this row's new state.
                item.setChecked(isChecked);
                if (isAllChecked()) {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全选");
                }
                else {
                    menu.findItem(R.id.notice_quanxuan_item).setTitle("全选");
                }
            }
        });

        checkedView.setChecked(item.isChecked());

        // Runs after the listener and check state are set, so hiding a box does not reset the
        // bean's flag.
        if (checkMode == 1) {
            checkedView.setVisibility(View.GONE);
        } else if (checkMode == 2) {
            checkedView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
