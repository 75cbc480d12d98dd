/*
 * Shows the approval-flow confirmation page for one form order and, depending on its status,
 * either lets the user choose approvers and start the process or lists the order's existing tasks.
 * onCreate reads the order data from the public params JSON when a host has set it, otherwise from
 * the fragment arguments. onViewCreated then picks one of two adapters and posts a query whose
 * callback object receives this fragment. onCreateOptionsMenu and notifyAdapterChanged use the
 * same status test, so they stay consistent with that choice. submitWorkflow checks the chosen
 * approvers and posts the models together with the vars from buildVars, and handleBack asks for
 * confirmation only in the editable mode.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.AdapterWorkflowAdapter;
import com.valnovo.ccifamily.adapter.WorkflowOrderTaskAdapter;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.valnovo.ccifamily.bean.WfTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

public class FragmentWorkflowFragment extends Fragment {
    /**
     * Assigned by ButterKnife.bind in onViewCreated, so it is null before the view exists.
     */
    @BindView(R.id.workflow_list)
    RecyclerView workflowList;
    AdapterWorkflowAdapter workflowAdapter;
    /**
     * Parsed from a string and left null when the key is absent; it is sent as both userOrderId
     * and orderId.
     */
    private Long userOrderId;
    private String orderNo;
    String formNo;
    private String type;
    private String status;
    /**
     * On the params path the whole params JSON is parsed as an Employee, so its fields come from
     * the same keys as the order data.
     */
    private Employee employee;
    private WorkflowOrderTaskAdapter orderTaskAdapter;
    /**
     * These three lists are created empty in onCreate and handed to the adapters, so the adapter
     * and submitWorkflow read the same list instances.
     */
    List<WfModel> signModels;
    List<WfModel> workflowModels;
    List<WfTask> tasks;
    /**
     * When non-null, buildVars returns this object as is instead of building vars from the
     * employee.
     */
    public JSONObject h5Var;
    /**
     * Read in onCreate, so a host must set it before then for it to take effect; when it is null
     * the fragment arguments are used.
     */
    public JSONObject params;
    Context context;
    String communityer;
    private String tag;
    private String title;
    /**
     * Read from "moreOrEqual14" in params or "isMoreday" in the arguments, and sent as
     * vars.moreOrEqual14.
     */
    private String isMoreDay;
    /**
     * Only set on the arguments path, so on the params path it stays null in the vars.
     */
    private String leaveType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("审核流程确认页面");
        context = getActivity();
        this.setHasOptionsMenu(true);
        // Any parse failure, such as a non-numeric userOrderId, stops reading at that key and
        // shows the message in a toast; fields after it stay null.
        try {
            if(params != null){
                if(params.getString("userOrderId") != null)
                    userOrderId = Long.valueOf(params.getString("userOrderId"));
                if(params.getString("h5Var") != null){
                    h5Var = params.getJSONObject("h5Var");
                }
                orderNo = params.getString("userOrderNo");
                formNo = params.getString("formNo");
                type = params.getString("type");
                isMoreDay = params.getString("moreOrEqual14");
                status = params.getString("status");
                tag = params.getString("tag");
                title = params.getString("title");
                communityer = params.getString("communityer");
                employee = JSON.parseObject(params.toJSONString(), Employee.class);
            }else {
                // The arguments path needs getArguments() to be non-null; the keys here differ
                // from the params keys (OrderNo, HId, FormNo).
                orderNo = getArguments().getString("OrderNo");
                if (getArguments().getString("HId") != null)
                    userOrderId = Long.valueOf(getArguments().getString("HId"));
                employee = JSON.parseObject(getArguments().getString("EmployeeStr"), Employee.class);
                formNo = getArguments().getString("FormNo");
                type = getArguments().getString("type");
                isMoreDay = getArguments().getString("isMoreday");
                leaveType = getArguments().getString("leaveType");
                status = getArguments().getString("status");
                communityer = getArguments().getString("communityer");
            }

        } catch (Exception e) {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // Created after the try, so the lists exist even when reading the input failed.
        signModels = new ArrayList<>();
        tasks = new ArrayList<>();
        workflowModels = new ArrayList<>();
    }
    /**
     * Set in onCreateOptionsMenu and read by handleBack, so it is false until the menu has been
     * created.
     */
    private boolean needsConfirmBack;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Editable mode is a null status, status "0", or "X" together with tag "submit"; for
        // example status "X" with tag null is read-only and shows no menu.
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            inflater = new MenuInflater(context);
            inflater.inflate(R.menu.queren_menu, menu);
            needsConfirmBack = true;
        } else
            needsConfirmBack = false;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workflow, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        workflowList.setLayoutManager(new LinearLayoutManager(context));
        workflowList.setHasFixedSize(true);

        // Editable branch: the adapter gets both model lists, and the query sends the order keys
        // as params plus a JSON body.
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            workflowAdapter = new AdapterWorkflowAdapter(this, R.layout.adapter_ordertask, signModels, workflowModels);
            workflowAdapter.addHeaderView(this.createHeaderView());
            workflowList.setAdapter(workflowAdapter);
            String url = Urls.queryFormModel.getValue();
            String token = AppUtil.getToken(context);
            HashMap<String, Object> params = new HashMap<>();
            params.put("userOrderId", userOrderId);
            params.put("orderId", userOrderId);
            params.put("formNo", formNo);
            if(employee != null)
                params.put("scopeCode", employee.getHeadSignDeptNo());

            // The vars map is nested under "vars" and round-tripped through fastjson to get the
            // JSONObject body, e.g. {"vars":{"type":...}}.
            HashMap<String, Object> vars = new HashMap<>();
            vars.put("vars", buildVars());
            JSONObject jsonParams = JSON.parseObject(JSON.toJSONString(vars));

            // The callback also receives the vars map that was sent.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, jsonParams, token, new WorkflowModelLoadCallback(this, vars));

            HttpRequestHelper.execute(context, options);

        } else {
            // Read-only branch: it lists the existing tasks and sends no body.
            orderTaskAdapter = new WorkflowOrderTaskAdapter(this, R.layout.adapter_workflow, tasks);
            orderTaskAdapter.addHeaderView(this.createHeaderView());
            workflowList.setAdapter(orderTaskAdapter);
            String url = Urls.queryOrderByUserOrderId.getValue();
            String token = AppUtil.getToken(context);
            HashMap<String, Object> params = new HashMap<>();
            params.put("userOrderId", userOrderId);
            params.put("orderId", userOrderId);
            params.put("formNo", formNo);
            if(employee != null)
                params.put("scopeCode", employee.getHeadSignDeptNo());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token, new FragmentWorkflowTasksCallback(this));

            HttpRequestHelper.execute(context, options);
        }
    }

    /**
     * Has no effect in read-only mode, because workflowAdapter is only created in the editable
     * branch.
     */
    public void refreshWorkflowAdapter() {
        if (workflowAdapter != null)
            workflowAdapter.confirmEmpNo();
    }

    /**
     * Must keep the same test as onViewCreated, because only the adapter of the chosen branch is
     * non-null.
     */
    public void notifyAdapterChanged() {
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            workflowAdapter.notifyDataSetChanged();
        } else
            orderTaskAdapter.notifyDataSetChanged();
    }



    /**
     * Inflated without a parent, so the layout parameters of the root of head_workflow are not
     * applied.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.head_workflow, null);
        TextView statusText = (TextView) headerView.findViewById(R.id.workflow_order_status);
        TextView noText = (TextView) headerView.findViewById(R.id.workflow_order_no);
        TextView nameText = (TextView) headerView.findViewById(R.id.workflow_order_name);

        // A rejected status ("X") is shown in the rejected colour; the text comes from
        // CommonUtil.applyStatusName.
        if ("X".equals(status)) {
            statusText.setTextColor(getResources().getColor(R.color.rejected_color));
        }
        statusText.setText(CommonUtil.applyStatusName(status));
        noText.setText(orderNo);
        // Without a title, known form codes map to readable form names and any other code is shown
        // as is; the result is stored in title, so the handleBack message uses it too.
        if(title == null){
            String mFormNo = formNo;
            if("HRM-003-FJZJ-NEW".equals(formNo)){
                mFormNo = "请假申请单";
            }else if("HRM038-FJZJ-NEW".equals(formNo)){
                mFormNo = "礼金申请单";
            }else if("HRM002-FJZJ-NEW".equals(formNo)){
                mFormNo = "刷卡异常";
            }else if("HR005-FJZJ-NEW".equals(formNo)){
                mFormNo = "三期女工";
            }else if("UNION-FJZJ".equals(formNo)){
                mFormNo = "加入社团申请单";
            }else if("PU008-FJZJ".equals(formNo)){
                mFormNo = "证明开立申请单";
            }else if("PU007".equals(formNo)){
                mFormNo = "休息室申请单";
            }else if("HRM117".equals(formNo)){
                mFormNo = "内部招募申请单";
            }
            title = mFormNo;
        }
        nameText.setText(title);
        return headerView;
    }


    /**
     * In editable mode a dialog offers "返回", which closes the activity, or "发起签核", which runs
     * submitWorkflow; otherwise the activity closes at once.
     */
    public void handleBack() {
        if (needsConfirmBack) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示") //设置对话框的标题
                    .setMessage(new StringBuilder("   ").append(title)
                            .append("尚未提交签核，确认返回？").toString()) //设置对话框的内容
                    //设置对话框的按钮
                    .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("发起签核", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitWorkflow();
                    dialog.dismiss();
                }

            }
            ).create().show();
        } else
            getActivity().finish();
    }
    /**
     * h5Var takes precedence; otherwise the employee fields are added when an employee is present,
     * and moreOrEqual14, leaveType and type are always put in, even as null.
     */
    private Map<String, Object> buildVars() {
        if(h5Var != null)
            return h5Var;
        HashMap<String, Object> vars = new HashMap<>();
        if (employee != null) {
            vars.put("level", employee.getSighLevel());
            vars.put("signDeptLevels", employee.getSignDeptLevels());
            vars.put("infolongevity", employee.getInfolongevity());
            vars.put("isipeg",employee.getIsipeg());
        }
        vars.put("moreOrEqual14", isMoreDay);
        vars.put("leaveType", leaveType);
        vars.put("type", type);
        return vars;
    }
    public void submitWorkflow() {
        // result becomes false if any sign node has no actor, or if the name of its first actor is
        // null or empty.
        boolean result = true;
        if (signModels != null && signModels.size() > 0) {
            for (int i = 0; i < signModels.size(); i++) {
                List<WfModelActor> actors = signModels.get(i).getSignActores();
                if (actors.size() > 0) {
                    String name = actors.get(0).getActorEmpName();
                    if (name == null || "".equals(name)) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        }

        // Every value the adapter holds must also be non-empty; a single "" blocks submission.
        if (workflowAdapter.getModelValues().size() != 0) {
            for (String value : workflowAdapter.getModelValues().values()) {
                if (value.equals("")) {
                    result = false;
                }
            }
        }
        // With no sign models nothing is sent and no message is shown.
        if (signModels != null && signModels.size() > 0) {

            if (result) {
                String url = Urls.startProcessByFormNo.getValue();
                RequestType requestType = RequestType.POST;
                String token = AppUtil.getToken(context);
                HashMap<String, Object> params = new HashMap<>();
                params.put("formNo", formNo);
                params.put("userOrderId", userOrderId);
                params.put("userOrderNo", orderNo);
                if(employee != null)
                    params.put("scopeCode", employee.getHeadSignDeptNo());
                // The models are serialised with Gson using this date pattern and then parsed by
                // fastjson, so the dates in the body follow that format.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                Map<String, Object> vars = new HashMap<>();
                // The body carries the selected models under "modeles" and the same vars as the
                // query under "vars".
                vars.put("modeles", JSON.parse(gson.toJsonTree(workflowAdapter.getModels()).getAsJsonArray().toString()));
                vars.put("vars", buildVars());

                JSONObject jParams = JSON.parseObject(JSON.toJSONString(vars));

                // These options show the progress text "电子签核提交中，请稍候" while the request runs.
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "电子签核提交中，请稍候"
                        , true, requestType, url, params, jParams
                        , token, new WorkflowSubmitCallback(this));

                HttpRequestHelper.execute(context, options);
            } else {
                Snackbar.make(getView(), "签核节点的审核人不能为空！", Snackbar.LENGTH_SHORT).show();
            }


        }
    }
}
