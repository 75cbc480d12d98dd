/*
 * Shows the approval workflow that an order will follow and starts that workflow once every node
 * has an approver. onCreate reads the order, form and employee details from the fragment
 * arguments. onCreateView posts a query for the form's workflow models, and the response goes to
 * QianheModelLoadCallback. refreshList copies the displayable nodes out of allModels into
 * modelList, so the two lists share the same WfModel objects. Each row can be deleted, which
 * relinks its predecessor's transition, or tapped to pick an approver by employee number. The
 * confirm menu item sends the full allModels list back to start the process. submitSign posts
 * state "S" to the caller's URL and then closes the activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.valnovo.ccifamily.bean.WfModelTransition;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DianziQianheFragment extends Fragment {

    ListView modelListView;
    /**
     * Holds the models from allModels whose type is TaskModel or CustomModel, in the same order;
     * the adapter and the row click handlers index into this list by position.
     */
    List<WfModel> modelList;
    /**
     * The complete node list, hidden types included; deleting a row changes this list, and the
     * confirm action serializes all of it as "modeles".
     */
    List<WfModel> allModels;
    LinearLayout editLayout;

    EditText confirmEdit;
    /**
     * Holds the model id of the last editable row that was tapped, which is the same tap that
     * reveals editLayout.
     */
    String selectedModelId;
    private Button confirmButton;
    private String orderNo;
    private Long headerId;
    private String formNo;
    private String employeeStr;
    private Employee employee;
    private String idName;
    private String url;
    private String type;

    /**
     * modelList and modelListView are created in onCreateView, so this must not run before it.
     * Example: for allModels [X, TaskModel A, CustomModel B, Y], where X and Y are of any other
     * type, modelList becomes [A, B].
     */
    public void refreshList() {
        if (modelList != null && modelList.size() > 0) {
            modelList.clear();
        }
        if (allModels != null && allModels.size() > 0) {
            for (int i = 0 ; i < allModels.size() ; i++) {
                // A model passes if its type matches either of the two names.
                if ("TaskModel".equals(allModels.get(i).getModelType()) | "CustomModel".equals(allModels.get(i).getModelType())) {
                    modelList.add(allModels.get(i));
                }
            }
            // A new adapter is set on each refresh, so the rows are redrawn and the edit flags are
            // set again.
            modelListView.setAdapter(new SignListAdapter(getActivity(), modelList));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("审核流程确认页面");
        setHasOptionsMenu(true);
        orderNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.OrderNo");
        // The HId argument must be a numeric string, because Long.valueOf throws
        // NumberFormatException on null or on non-digits.
        headerId = Long.valueOf(getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.HId"));
        employeeStr = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.EmployeeStr");
        // onCreateView calls employee getters without checking for null, so EmployeeStr must be
        // valid employee JSON.
        employee = JSON.parseObject(employeeStr, Employee.class);
        formNo = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.FormNo");
        idName = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.IdName");
        url = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.Url");
        type = getArguments().getString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.type");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuInflater inflater1 = new MenuInflater(getActivity());
        // Supplies the item with id menu_item_queren that onOptionsItemSelected checks.
        inflater1.inflate(R.menu.queren_menu, menu);
        super.onCreateOptionsMenu(menu, inflater1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shenliu, container, false);

        editLayout = (LinearLayout) view.findViewById(R.id.queding_linear);
        confirmEdit = (EditText) view.findViewById(R.id.queding_edit);
        confirmButton = (Button) view.findViewById(R.id.quedingbtn);
        modelListView = (ListView) view.findViewById(R.id.shenliu_list);
        modelList = new ArrayList<>();
        allModels = new ArrayList<>();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the employee whose number was typed, so it can be placed on the node
                // chosen through selectedModelId.
                String editString = UiHelper.getTrimmedText(confirmEdit);
                // Blank or whitespace-only input sends no request.
                if (editString == null || "".equals(editString))
                    return;
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                        Urls.queryPersonalInfoByEmpNo.getValue(),
                        UiHelper.singletonMap("empNo", editString), AppUtil.getToken(getActivity()),
                        new ApproverLookupCallback(DianziQianheFragment.this, editString));
                HttpRequestHelper.execute(getActivity(), options);
            }
        });

        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forces upper case. Example: typing "ab1" rewrites the field to "AB1" with the
                // cursor at the end. The setText call fires this method again, but the text is now
                // already upper case, so the check stops the loop. Trimming happens only when the
                // case changed.
                String after = s.toString().toUpperCase(Locale.getDefault());
                if (!s.toString().equals(after)) {
                    confirmEdit.setText(after.trim());
                    confirmEdit.setSelection(confirmEdit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Loads the workflow nodes for this order and form, scoped to the employee's head sign
        // department.
        String url = Urls.queryFormModel.getValue();
        String token = AppUtil.getToken(getActivity());

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", headerId);
        params.put("formNo", formNo);
        params.put("scopeCode", employee.getHeadSignDeptNo());

        HashMap<String, Object> be = new HashMap<>();
        HashMap<String, Object> vars = new HashMap<>();
        // "level" is always sent. The three listed form numbers each add their own extra
        // variables, and any other form sends only the level.
        vars.put("level", employee.getSighLevel());

        if ("HRM003-FJZJ".equals(formNo)) {
            vars.put("signDeptLevels", employee.getSignDeptLevels());
            vars.put("infolongevity", employee.getInfolongevity());
        } else if ("HRM038-FJZJ".equals(formNo)) {
            vars.put("isipeg", employee.getIsipeg());
            vars.put("signDeptLevels", employee.getSignDeptLevels());
        } else if ("HRM002-FJZJ".equals(formNo)) {
            vars.put("signDeptLevels", employee.getSignDeptLevels());
            vars.put("type", type);
            vars.put("infolongevity", employee.getInfolongevity());
        }
        // The body is {"vars": {...}}; it is round-tripped through fastjson into a JSONObject
        // before it is passed to the options.
        be.put("vars", vars);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params,
                JSON.parseObject(JSON.toJSONString(be)), token, new QianheModelLoadCallback(this, vars, be));
        HttpRequestHelper.execute(getActivity(), options);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_queren) {
            // Only the confirm item whose title is in either script takes action; any other
            // selection falls through to super.
            if (item.getTitle().equals("確認") || item.getTitle().equals("确认")) {

                boolean isAllHasSign;

                // Every displayed node needs a first actor with a non-empty name. Example: with
                // three nodes where the second has no actors, or an actor named "", the flag ends
                // up false and the toast is shown instead of a request.
                boolean hasSignCheck = true;
                if (modelList != null && modelList.size() > 0) {
                    for (int i = 0; i < modelList.size(); i++) {
                        if (modelList.get(i).getSignActores().size() > 0) {
                            String signName = modelList.get(i).getSignActores().get(0).getActorEmpName();
                            if (signName == null || "".equals(signName)) {
                                hasSignCheck = false;
                            }
                        } else {
                            hasSignCheck = false;
                        }
                    }
                }
                isAllHasSign = hasSignCheck;
                // When modelList is empty, nothing is sent and no toast appears.
                if (modelList != null && modelList.size() > 0) {
                    if (isAllHasSign) {
                        // Starts the process with the same variables the model query used, plus
                        // the order number and the current node list.
                        String url = Urls.startProcessByFormNo.getValue();
                        String token = AppUtil.getToken(getActivity());

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("formNo", formNo);
                        params.put("scopeCode", employee.getHeadSignDeptNo());
                        params.put("userOrderId", headerId);
                        params.put("userOrderNo", orderNo);

                        HashMap<String, Object> be = new HashMap<>();
                        HashMap<String, Object> vars = new HashMap<>();
                        vars.put("level", employee.getSighLevel());
                        if ("HRM003-FJZJ".equals(formNo)) {
                            vars.put("level", employee.getSighLevel());
                            vars.put("signDeptLevels", employee.getSignDeptLevels());
                            vars.put("infolongevity", employee.getInfolongevity());
                        } else if ("HRM038-FJZJ".equals(formNo)) {
                            vars.put("isipeg", employee.getIsipeg());
                            vars.put("signDeptLevels", employee.getSignDeptLevels());
                        } else if ("HRM002-FJZJ".equals(formNo)) {
                            vars.put("signDeptLevels", employee.getSignDeptLevels());
                            vars.put("type", type);
                            vars.put("infolongevity", employee.getInfolongevity());
                        }
                        be.put("vars", vars);

                        // Gson writes the dates of allModels in this pattern. fastjson then
                        // re-parses the JSON text into the body, so every node, hidden types
                        // included, is sent with the relinked transitions.
                        Gson gson = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .create();
                        JsonArray array = gson.toJsonTree(allModels).getAsJsonArray();
                        be.put("modeles", JSON.parse(array.toString()));

                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "电子签核发其中，请稍候", true,
                                RequestType.POST, url, params, JSON.parseObject(JSON.toJSONString(be)), token, new QianheRefreshCallback(this));
                        HttpRequestHelper.execute(getActivity(), options);
                    } else {
                        Toast.makeText(getActivity(), "签核节点的审核人不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Always returns super's result, even after handling the confirm item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts {idName: headerId, state: "S"} to the URL taken from the arguments. On success it sets
     * RESULT_OK and finishes the activity 100 ms later; on failure it shows a toast and the page
     * stays open.
     */
    public void submitSign() {
        String url = this.url;

        String token = AppUtil.getToken(getActivity());

        HashMap<String, Object> params = new HashMap<>();
        params.put(idName, headerId);
        params.put("state", "S");

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "电子签核提交中", true,
                RequestType.POST, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    DianziQianheFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            DianziQianheFragment.this.getActivity().finish();
                        }
                    };
                    handler.postDelayed(r, 100);
                } else
                    Toast.makeText(DianziQianheFragment.this.getActivity(), "确认失败", Toast.LENGTH_SHORT).show();
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * Draws one row per node: the first actor's name and the node name, or an edit prompt when the
     * node has no actor.
     */
    public class SignListAdapter extends ArrayAdapter<WfModel> {

        private List<WfModel> detailList;

        public SignListAdapter(Context context, List<WfModel> detailList) {
            super(context, 0, detailList);
            // Keeps the list it was given, which is modelList, for the last-row check.
            this.detailList = detailList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shenliu_list, parent, false);
            }

            TextView nameView = (TextView) convertView.findViewById(R.id.detail_checkname);
            ImageView arrowIcon = (ImageView) convertView.findViewById(R.id.jiantou);
            ImageView deleteBox = (ImageView) convertView.findViewById(R.id.shanchu);

            final WfModel item = getItem(position);
            List<WfModelActor> models = item.getSignActores();
            // The delete icon appears only on nodes whose allowEmpty is "Y".
            if ("Y".equals(item.getAllowEmpty())) {
                deleteBox.setVisibility(View.VISIBLE);
            } else {
                deleteBox.setVisibility(View.GONE);
            }
            if (models.size() > 0) {
                nameView.setText(models.get(0).getActorEmpName() + "  " + item.getModelName());
            } else {
                // The edit flag is set as the row is drawn, so the tap handler below treats a node
                // as editable only after getView has run for it.
                item.setIsEdit("Y");
                nameView.setText("可点此编辑" + "   " + item.getModelName());
            }

            // The last row has no arrow to a following node.
            if (position == detailList.size() - 1) {
                arrowIcon.setVisibility(View.GONE);
            } else {
                arrowIcon.setVisibility(View.VISIBLE);
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads modelList at the row's position, which is the same object as item
                    // because this adapter is bound to modelList.
                    if ("Y".equals(modelList.get(position).getIsEdit())) {
                        editLayout.setVisibility(View.VISIBLE);
                        selectedModelId = modelList.get(position).getModelId();
                    }
                }
            });

            deleteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // point the predecessor's transition to this node's target, then drop this node
                    String toTarget = modelList.get(position).getTransitiones().get(0).getToTarget();
                    // The deleted node must have at least one transition, because get(0) is read
                    // above without a check.
                    String modelNo = modelList.get(position).getModelNo();
                    if (allModels != null && allModels.size() > 0) {
                        // Example: for A→B→C, deleting B rewrites A's first transition target from
                        // B's modelNo to C, then removes B. Only the first transition of each
                        // model is checked and rewired.
                        for (int i = 0; i < allModels.size(); i++) {
                            if (allModels.get(i).getTransitiones() != null && allModels.get(i).getTransitiones().size() > 0) {
                                if (modelNo.equals(allModels.get(i).getTransitiones().get(0).getToTarget())) {
                                    allModels.get(i).getTransitiones().get(0).setToTarget(toTarget);
                                }
                            }
                            if (allModels.get(i).getModelId().equals(modelList.get(position).getModelId())) {
                                allModels.remove(allModels.get(i));
                                // Steps back so the element that shifted into slot i after the
                                // removal is not skipped.
                                i--;
                            }
                        }
                    }
                    // Rebuilds modelList from the updated allModels so that positions match the
                    // new rows.
                    refreshList();
                }
            });
            return convertView;
        }
    }

}
