/*
 * Draws a workflow's tasks as a vertical timeline. convert shows the first actor's name with the
 * step name, plus the finish time and audit message when present. It picks a status circle and
 * text colour from taskStatus. The line above the first item is hidden so the timeline starts
 * there. The fragment is used only to resolve the chosen colour resource.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.WfTask;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkflowOrderTaskAdapter extends BaseQuickAdapter<WfTask> {

    Fragment fragment;

    public WorkflowOrderTaskAdapter(Fragment fragment, int res, List<WfTask> data) {
        super(res, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, WfTask item) {

        String displayName = item.getDisplayName();
        // The task must have at least one actor, and only the first one's name is shown.
        String empName = item.getActors().get(0).getEmpName();
        String auditMsg = item.getAuditMsg();
        String taskStatus = item.getTaskStatus();
        String signResult = item.getSignResult();
        Date finishTime = item.getFinishTime();

        View topLine = helper.getView(R.id.workflow_adapter_top_line);
        View bottomLine = helper.getView(R.id.workflow_adapter_bottom_line);
        ImageView img = helper.getView(R.id.workflow_adapter_state_img);
        TextView tv_actor = helper.getView(R.id.workflow_adapter_actor);
        TextView tv_time = helper.getView(R.id.workflow_adapter_time);
        TextView tv_reason = helper.getView(R.id.workflow_adapter_reason);
        TextView tv_delete = helper.getView(R.id.workflow_adapter_delete);

        //第一条不显示上边线
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            topLine.setVisibility(View.INVISIBLE);
        } else
            topLine.setVisibility(View.VISIBLE);

        // The name and the step name are separated by two spaces, and nulls become empty text.
        UiHelper.appendAndSetTextView(
                new StringBuilder(empName==null?"":empName)
                        .append("  "),
                (displayName == null ? "" : displayName), tv_actor);
        if (finishTime != null) {
            tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(finishTime));
            // Absent time or reason blocks use INVISIBLE rather than GONE, so they keep their
            // space in the row.
            helper.getView(R.id.workflow_time_container).setVisibility(View.VISIBLE);
        } else
            helper.getView(R.id.workflow_time_container).setVisibility(View.INVISIBLE);

        if (auditMsg != null) {
            tv_reason.setText(auditMsg);
            helper.getView(R.id.workflow_reason_container).setVisibility(View.VISIBLE);
        } else
            helper.getView(R.id.workflow_reason_container).setVisibility(View.INVISIBLE);

        // This default colour applies to status "1" and to any status outside the listed cases.
        int textColor = R.color.unsign_color;
        // taskStatus must be non-null, since a switch on a null String throws
        // NullPointerException. "1" gives a black circle and "2" a green one. "3" gives grey when
        // signResult is "Y" and red otherwise. Only the red case shows the delete view.
        switch (taskStatus) {
            case "1":
                img.setImageResource(R.drawable.link_black_circle);
                tv_delete.setVisibility(View.INVISIBLE);
                break;
            case "2":
                img.setImageResource(R.drawable.link_green_circle);
                textColor = R.color.signing_color;
                tv_delete.setVisibility(View.INVISIBLE);
                break;
            case "3":
                if ("Y".equals(signResult)) {
                    img.setImageResource(R.drawable.link_gary_circle);
                    textColor = R.color.signed_color;
                    tv_delete.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    img.setImageResource(R.drawable.link_red_circle);
                    textColor = R.color.rejected_color;
                    tv_delete.setVisibility(View.VISIBLE);
                }
        }
        // The same colour is applied to the actor, time and reason values and to their labels.
        int color = fragment.getResources().getColor(textColor);
        helper.setTextColor(R.id.workflow_adapter_actor, color)
                .setTextColor(R.id.workflow_adapter_actor_label, color)
                .setTextColor(R.id.workflow_adapter_time, color)
                .setTextColor(R.id.workflow_adapter_time_label, color)
                .setTextColor(R.id.workflow_adapter_reason, color)
                .setTextColor(R.id.workflow_adapter_reason_label, color);

    }


}
