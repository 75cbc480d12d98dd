/*
 * Shows one allowance record on a read-only detail screen. When its view is created, it takes the
 * JSON string stored under "alloanceDetail" in the host activity's intent extras and parses it
 * into an EmpAlloance with fastjson. It then inflates the detail layout and fills seven text
 * views. Each field has its own fallback text for a null value. Dates print as year/month/day, and
 * the apply state also sets the text color.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.EmpAlloance;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlloanceFragment extends BaseFragment {
    private EmpAlloance alloance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Registers the fragment as adding items to the options menu; the title is set on the host
        // activity, not on the fragment.
        setHasOptionsMenu(true);
        getActivity().setTitle("津贴详情");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The record comes from the host activity's intent rather than from fragment arguments, so
        // it only appears when the activity was started with that extra.
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            alloance = JSON.parseObject(extras.getString("alloanceDetail"), EmpAlloance.class);
        } else {
            // With no extras at all an empty record is used, so every field below shows its
            // fallback text.
            alloance = new EmpAlloance();
        }

        View view = inflater.inflate(R.layout.fragment_alloance_detail, container, false);
        // Pattern gives a four-digit year and a two-digit month and day, joined by slashes.
        SimpleDateFormat simpleDateFormatChinese = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
        TextView type = view.findViewById(R.id.txt_alloance_type);
        TextView examResults = view.findViewById(R.id.txt_alloance_exam_results);
        TextView state = view.findViewById(R.id.txt_alloance_state);
        TextView recordDate = view.findViewById(R.id.txt_alloance_record_date);
        TextView applyDate = view.findViewById(R.id.txt_alloance_apply_date);
        TextView cancelDate = view.findViewById(R.id.txt_alloance_cancel_date);
        TextView cancelReason = view.findViewById(R.id.txt_alloance_cancel_reason);

        if (alloance.getAllowanceKind() != null) {
            type.setText(alloance.getAllowanceKind());
        } else {
            type.setText("无类别");
        }
        if (alloance.getExamResults()!=null){
            examResults.setText(alloance.getExamResults());
        }else {
            examResults.setText("暂无成绩");
        }
        // Only the exact strings "Y" and "N" pick a label and a color. Any other value, including
        // null or lowercase, shows the no-state text and keeps the layout's own text color.
        if (alloance.getApplyState() != null && "Y".equals(alloance.getApplyState())) {
            state.setText("已生效");
            state.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_theme));
        } else if (alloance.getApplyState() != null && "N".equals(alloance.getApplyState())) {
            state.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            state.setText("已取消");
        } else {
            state.setText("无状态");
        }

        // Each date is formatted only when present; otherwise a fixed fallback label is shown in
        // its place.
        if (alloance.getRecordDate() != null) {
            recordDate.setText(simpleDateFormatChinese.format(alloance.getRecordDate()));
        } else {
            recordDate.setText("未备案");
        }
        // The effective date fills the view whose id names the apply date.
        if (alloance.getEffectiveDate() != null) {
            applyDate.setText(simpleDateFormatChinese.format(alloance.getEffectiveDate()));
        } else {
            applyDate.setText("未生效");
        }
        if (alloance.getCancleDate() != null) {
            cancelDate.setText(simpleDateFormatChinese.format(alloance.getCancleDate()));
        } else {
            cancelDate.setText("未取消");
        }

        if (alloance.getCnacleReason() != null) {
            cancelReason.setText(alloance.getCnacleReason());
        } else {
            cancelReason.setText("无原因");
        }

        return view;
    }
}
