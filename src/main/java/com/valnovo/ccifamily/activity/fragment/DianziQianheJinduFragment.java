/*
 * Shows how far an order has moved through approval: its number, a status label and one row per
 * workflow task. onCreate reads its inputs from the public arguments object, so a caller must fill
 * that object before onCreate runs. onCreateView posts a query by user order id and hands the
 * response to DianziTaskCallback. TaskListAdapter draws finished tasks with their time and a check
 * or cross icon, and pending tasks with waiting text. Whether the waiting text appears depends on
 * the order status and on any rejected task above that row.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfTask;
import com.valnovo.ccifamily.bean.WfTaskActor;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DianziQianheJinduFragment extends Fragment {

    ListView progressListView;
    List<WfTask> taskList;
    private TextView tableNoView;
    private TextView statusView;
    private String orderNo;
    private String formNo;
    private Long hId;
    private String employeeStr;
    private Employee employee;
    /**
     * Expected keys are hId, orderNo, formNo, employeeStr and status. The object starts empty, so
     * unless a caller fills it every field stays null.
     */
    public JSONObject arguments = new JSONObject();
    private String status;
    /**
     * Shared by every row: finished rows with a non-"Y" result set it, and each pending row
     * recomputes it from the rows above.
     */
    private boolean hasRejection = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("审核进度查看页面");
        setHasOptionsMenu(true);
        // Any exception, such as a non-numeric hId, is shown as a toast, and the fields read after
        // the failing line stay unset.
        try {
            if (arguments != null) {
                if (arguments.getString("hId") != null) {
                    hId = Long.valueOf(arguments.getString("hId"));
                }
                orderNo = arguments.getString("orderNo");
                formNo = arguments.getString("formNo");
                employeeStr = arguments.getString("employeeStr");
                // employee stays null without employeeStr, and onCreateView then sends a null
                // scopeCode in the request.
                if (employeeStr != null) {
                    employee = JSON.parseObject(employeeStr, Employee.class);
                }
                status = arguments.getString("status");
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shenliujindu, container,
                false);

        tableNoView = (TextView) view.findViewById(R.id.tableNo);

        statusView = (TextView) view.findViewById(R.id.checkStatus);
        // With no order number the label is left empty instead of showing a bare prefix.
        tableNoView.setText(orderNo == null ? "" : UiHelper.newBuilderFromString("表单编号：").append(orderNo).toString());

        // Maps the order status code to a label; a code not listed leaves the view with its
        // inflated text.
        if (status != null) {
            switch (status) {
                case "0":
                    statusView.setText("审核状态：" + "开立");
                    break;
                case "1":
                    statusView.setText("审核状态：" + "确认");
                    break;
                case "S":
                    statusView.setText("审核状态：" + "审核中");
                    break;
                case "2":
                    statusView.setText("审核状态：" + "核准");
                    break;
                case "X":
                    statusView.setText("审核状态：" + "驳回");
                    break;
                case "4":
                    statusView.setText("审核状态：" + "结案");
                    break;
                case "E":
                    statusView.setText("审核状态：" + "异常结案");
                    break;
            }
        } else {
            statusView.setText("");
        }

        progressListView = (ListView) view
                .findViewById(R.id.shenliujindu_list);
        // TaskListAdapter's last-row check reads this field's size, so it must hold the same tasks
        // the adapter shows.
        taskList = new ArrayList<>();

        String url = Urls.queryOrderByUserOrderId.getValue();
        String token = AppUtil.getToken(getActivity());

        HashMap<String, Object> params = new HashMap<>();
        // The same hId is sent as both userOrderId and orderId.
        params.put("userOrderId", hId);
        params.put("orderId", hId);
        params.put("formNo", formNo);
        params.put("scopeCode", employee == null ? null : employee.getHeadSignDeptNo());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params,
                null, token, new DianziTaskCallback(DianziQianheJinduFragment.this));
        HttpRequestHelper.execute(getActivity(), options);

        return view;
    }

    public class TaskListAdapter extends ArrayAdapter<WfTask> {

        /**
         * Hold the date view's original color and pixel size, taken from the first newly inflated
         * row before any change. Finished rows use them to undo the red waiting style when a view
         * is recycled.
         */
        private ColorStateList dateColors;
        private float dateTextSize;

        /**
         * The list parameter goes only to ArrayAdapter; the last-row check uses the fragment's
         * taskList field instead.
         */
        public TaskListAdapter(Context context, List<WfTask> taskList) {
            super(context, 0, taskList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.fragment_shenliujindu_list, parent, false);
                TextView freshDateView = (TextView) convertView
                        .findViewById(R.id.detail_checkdate);
                dateColors = freshDateView.getTextColors();
                dateTextSize = freshDateView.getTextSize();
            }

            WfTask item = getItem(position);

            TextView nameView = (TextView) convertView
                    .findViewById(R.id.detail_checkname);
            TextView dateView = (TextView) convertView
                    .findViewById(R.id.detail_checkdate);
            TextView reasonView = (TextView) convertView
                    .findViewById(R.id.detail_reason);
            ImageView ischeckIcon = (ImageView) convertView
                    .findViewById(R.id.detail_ischeckdui);
            ImageView ukcuoIcon = (ImageView) convertView
                    .findViewById(R.id.detail_cuo);
            ImageView arrowIcon = (ImageView) convertView
                    .findViewById(R.id.jiantou);

            String taskName = item.getDisplayName();
            // Only the first actor is shown, so each task needs at least one actor. Rows whose
            // first actor has no name are returned with their views cleared.
            String actorName = item.getActors().get(0).getEmpName();
            String reason = item.getAuditMsg();
            // Finish times are formatted per row as year-month-day and 24-hour time with the CHINA
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            if (actorName != null) {
                Date finishTime = item.getFinishTime();

                nameView.setText(actorName + "  " + taskName);
                if (reason != null) {
                    reasonView.setVisibility(View.VISIBLE);
                    reasonView.setText("审核意见： " + reason);
                } else {
                    reasonView.setVisibility(View.GONE);
                }

                // Only the last task hides the arrow to a following step.
                if ( position == taskList.size() - 1) {
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    arrowIcon.setVisibility(View.VISIBLE);
                }

                // Status "3" marks a finished task; getTaskStatus must not be null here because
                // equals is called on it.
                if (item.getTaskStatus().equals("3")) {

                    if (finishTime != null) {
                        dateView.setVisibility(View.VISIBLE);
                        dateView.setTextColor(dateColors);
                        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
                        dateView.setText(sdf.format(finishTime) == null ? "" : sdf.format(finishTime));
                    } else {
                        dateView.setVisibility(View.GONE);
                    }

                    // A missing or non-"Y" sign result counts as a rejection and shows the cross
                    // icon.
                    if (item.getSignResult() == null || !item.getSignResult().equals("Y")) {
                        ukcuoIcon.setVisibility(View.VISIBLE);
                        ischeckIcon.setVisibility(View.GONE);
                        // Pending rows recompute this field from the rows above them.
                        hasRejection = true;
                    } else {
                        ischeckIcon.setVisibility(View.VISIBLE);
                        ukcuoIcon.setVisibility(View.GONE);
                    }

                } else if (item.getTaskStatus().equals("1") || item.getTaskStatus().equals("2")) {
                    // Pending rows show red waiting text unless the order is rejected ("X") and a
                    // rejected row comes before them in the list.
                    hasRejection = false;
                    // Example: for rows [3/Y, 3/N, 1] with order status "X", the third row finds
                    // the rejected second row and hides its date text. With status "S", the same
                    // rows show the waiting text.
                    for (int i = 0; i < position; i++) {
                        WfTask earlier = getItem(i);
                        if ("3".equals(earlier.getTaskStatus()) && !"Y".equals(earlier.getSignResult())) {
                            hasRejection = true;
                        }
                    }
                    if ( !(hasRejection && "X".equals(status))) {
                        dateView.setVisibility(View.VISIBLE);
                        dateView.setText("等待审核中");
                        dateView.setTextColor(Color.RED);
                        // This size is in scaled pixels, while finished rows restore dateTextSize
                        // in raw pixels.
                        dateView.setTextSize(18);
                    } else {
                        dateView.setVisibility(View.GONE);
                    }

                    ischeckIcon.setVisibility(View.GONE);
                    ukcuoIcon.setVisibility(View.GONE);
                }
            } else {
                // Tasks whose first actor has no name are drawn with their text and icons cleared.
                nameView.setText("");
                reasonView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                ischeckIcon.setVisibility(View.GONE);
                ukcuoIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

}
