package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.UiHelper;
import butterknife.BindView;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.view.CustomDialog;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Leave-detail screen. Its rows are cached views whose inputs follow the editable flag.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    /**
     * Holds the inflated row roots. refreshEditState walks every entry, so each cached root must
     * contain the four detail views it looks up.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    /**
     * Read by refreshEditState. Changing it has no visible effect until that method runs again.
     */
    boolean editable;
    double annualLeaveRemain;//年假剩余天数
    double hoursF;//上年度剩余年休假
    double hoursG;//事假剩余
    double hoursH;//病假剩余
    double hoursJ;//产检假剩余
    double hoursL;//公假剩余
    double compensatoryDays;//本月可弹性调班剩余天数
    String defaultDate;

    //时间请假剩余天数验证
    final float checkLeaveBalance(float times, String val) {
        // Checks the requested amount against the balance for the given leave code. Codes J, J1,
        // Y, X, K, C3 and P each map to one balance field; any other code, or null, passes
        // unchecked.
        if ("J".equals(val)) {
            // The balance is cast to float before subtracting. A request that leaves exactly zero
            // is allowed: with 1.5 remaining, 1.5 passes (1.5 - 1.5 = 0) and 2 fails (-0.5).
            // Because the test is a negated ">= 0", a NaN amount also fails.
            if (!((float) annualLeaveRemain - times >= 0)) {
                // On failure, the leave-type text is reset to defaultDate before the dialog
                // appears, so the rejected value does not stay on screen.
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出年休假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("J1".equals(val)) {
            if (!((float) hoursF - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出上年度剩余年假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("Y".equals(val)) {
            if (!((float) hoursG - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出事假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("X".equals(val)) {
            if (!((float) hoursH - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出病假剩余天数,不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("K".equals(val)) {
            if (!((float) compensatoryDays - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出本月可弹性调班剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("C3".equals(val)) {
            if (!((float) hoursJ - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出产检假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else if ("P".equals(val)) {
            if (!((float) hoursL - times >= 0)) {
                mJiaBie.setText(defaultDate);
                new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("      超出公假剩余天数，不能申请！")
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        }
        // The input is returned unchanged whether or not a check failed. Callers learn of a
        // rejection only through the dialog and the reset field.
        return times;
    }

    /**
     * Enables or disables the four input fields in every cached row, and greys them when locked or
     * sets them black when editable.
     */
    private void refreshEditState() {
        Set<Map.Entry<Integer, View>> entrySet;

        // If the cache is null or empty, it returns without touching any view.
        if (viewCache != null && !viewCache.isEmpty()) {
            entrySet = viewCache.entrySet();
        } else {
            return;
        }

        for (Map.Entry<Integer, View> entry : entrySet) {
            View root = entry.getValue();
            root.findViewById(R.id.detail_jiabie).setEnabled(editable);
            root.findViewById(R.id.detail_kaishi).setEnabled(editable);
            root.findViewById(R.id.detail_jieshu).setEnabled(editable);
            root.findViewById(R.id.detail_date).setEnabled(editable);

            if (!editable) {
                ((TextView) root.findViewById(R.id.detail_jiabie)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                ((TextView) root.findViewById(R.id.detail_kaishi)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                ((TextView) root.findViewById(R.id.detail_jieshu)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
                // The date field's grey is applied through UiHelper with this fragment, while the
                // other three set their colour directly.
                UiHelper.setNewFragmentTextColor(this, R.color.grey_8, (TextView)root.findViewById(R.id.detail_date));
            } else {
                ((TextView) root.findViewById(R.id.detail_jiabie)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_kaishi)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_jieshu)).setTextColor(Color.BLACK);
                ((TextView) root.findViewById(R.id.detail_date)).setTextColor(Color.BLACK);
            }
        }
    }

}
