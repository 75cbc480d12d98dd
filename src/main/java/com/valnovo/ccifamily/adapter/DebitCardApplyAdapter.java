/*
 * Shows debit card applications as list rows: form number, creator, effective date, status label
 * and the current bank card number. A delete button on each row is visible only for some statuses.
 * Its click is handled by DebitCardDeleteClickListener, which is given both this adapter and the
 * row's bean.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DebitCardApplyB;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DebitCardApplyAdapter extends ArrayAdapter<DebitCardApplyB> {

    /**
     * Same list that is passed to the superclass. It is package-visible so DeleteCallback can
     * remove an item from it.
     */
    List<DebitCardApplyB> debitCards = null;

    public DebitCardApplyAdapter(Context context, List<DebitCardApplyB> debitCards) {
        super(context, 0, debitCards);
        this.debitCards = debitCards;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.list_card, parent, false);
        }

        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Shown in place of a date when the application has no valid date yet.
        String biangengDate = "审核通过后得到 ";

        final DebitCardApplyB apply = getItem(position);

        TextView danhao = (TextView) contentView.findViewById(R.id.list_danhao);
        String danhaoText = apply.getDebitCardFormNo() == null ? "" : apply.getDebitCardFormNo();
        danhao.setText(danhaoText);

        TextView creater = (TextView) contentView.findViewById(R.id.list_creater);
        // Empty when the creator name is null. Otherwise it reads the creator number, a dash, then
        // the name, e.g. "A1-X".
        String createrText = apply.getCreaterName() == null ? "" : apply.getCreater() + "-" +
                apply.getCreaterName();
        creater.setText(createrText);

        TextView biangengDateTV = (TextView) contentView.findViewById(R.id.list_biangengdate);
        biangengDate = apply.getValidDate() == null ? biangengDate : format.format(apply.getValidDate());
        biangengDateTV.setText(biangengDate);

        TextView shenghe = (TextView) contentView.findViewById(R.id.list_shenghe);
        final TextView deleteBtn = (TextView) contentView.findViewById(R.id.delete_btn);
        // Each known status code maps to a fixed label. The button starts hidden and is shown
        // again only for "0" and "X", so those two states are the only deletable ones. A null
        // status clears the label and hides the button.
        String statusText = apply.getDebitCardApplyStatus();
        if (statusText != null) {
            deleteBtn.setVisibility(View.GONE);
            if ("0".equals(statusText)) {
                shenghe.setText("开立");
                deleteBtn.setVisibility(View.VISIBLE);
            } else if ("1".equals(statusText)) {
                shenghe.setText("确认");
            } else if ("2".equals(statusText)) {
                shenghe.setText("核准");
            } else if ("3".equals(statusText)) {
                shenghe.setText("作业中");
            } else if ("4".equals(statusText)) {
                shenghe.setText("结案");
            } else if ("S".equals(statusText)) {
                shenghe.setText("审核中");
            } else if ("X".equals(statusText)) {
                shenghe.setText("驳回");
                deleteBtn.setVisibility(View.VISIBLE);
            }
        } else {
            shenghe.setText("");
            deleteBtn.setVisibility(View.GONE);
        }

        // A new listener is bound on every call, so a recycled row's button always acts on the
        // application now shown.
        deleteBtn.setOnClickListener(new DebitCardDeleteClickListener(this, apply));

        TextView xinkahao = (TextView) contentView.findViewById(R.id.list_xinkahao);
        String cardNo = apply.getCurrentBankCardNo() == null ? "" : apply.getCurrentBankCardNo();
        xinkahao.setText(cardNo);

        return contentView;
    }
}
