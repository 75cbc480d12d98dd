/*
 * Renders each workflow approval step (a WfModel) as a row, showing either a tappable text of
 * chosen signers, an editable employee-number box or a disabled box, depending on the step's
 * signer scope and its actor lists. convert binds each row and attaches listener objects that get
 * this adapter, the model and the row index; they reach back through showSignerDialog,
 * confirmEmpNo, getModels and getModelValues. A typed employee number is resolved by
 * loadSignerByEmpNo, which posts a lookup and, on success, puts one actor into both the row's
 * model and the matching entry of models before refreshing every row.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.android.material.snackbar.Snackbar;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterWorkflowAdapter extends BaseQuickAdapter {
    private List<String> signerNames;// 签核人显示集合
    private List<WfModelActor> signerActors;// 签和人信息集合
    /**
     * Stored candidate actors keyed by row index (headers excluded); written in convert for scope
     * "3" rows and replaced each time such a row is rebound.
     */
    Map<Integer, List<WfModelActor>> storedActorsByPosition =  new HashMap<Integer, List<WfModelActor>>();
    /**
     * Keyed by model name; convert puts an empty value here for a scope "3" row whose text view
     * stays empty. Read by others through getModelValues.
     */
    Map<String, String> modelValues = new HashMap<String, String>();
    Fragment fragment;
    /**
     * Separate from the displayed data list; loadSignerByEmpNo copies a looked-up signer into the
     * entry here that has the same model id.
     */
    List<WfModel> models;
    /**
     * Both are assigned outside this class; confirmEmpNo needs the box's text and the row index
     * into getData() to be set together.
     */
    EditText empNoInput;
    Integer position;

    /**
     * data is what the list displays; models is the second list kept for signer lookups.
     */
    public AdapterWorkflowAdapter(Fragment fragment, int layoutResId,
            List<WfModel> data, List<WfModel> models) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.models = models;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final WfModel wfm = (WfModel) item;
        final String allowEmpty = wfm.getAllowEmpty();
        String modelName = wfm.getModelName();
        final List<WfModelActor> signActores = wfm.getSignActores();
        final List<WfModelActor> signActoresStore = wfm.getSignActoresStore();
        final EditText empNo = helper.getView(R.id.input_emp_no);
        final TextView textView = helper.getView(R.id.inputtxt);
        TextView imgear = helper.getView(R.id.workflow_adapter_imgr);
        TextView deltebtn = helper.getView(R.id.workflow_adapter_delete);
        View lineView = helper.getView(R.id.workflow_adapter_top_line);
        // Layout position minus header count, so the first data row is index 0 even when headers
        // exist.
        final int indexPos = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Both lists are created on the first bind only.
        if (signerNames == null) {
            signerNames = new ArrayList<>();
            signerActors = new ArrayList<>();
        }
        // The top connector line is hidden only for the first step.
        if(indexPos == 0) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // The delete button shows only when allowEmpty is exactly "Y"; null or any other value
        // hides it.
        if (!"Y".equals(allowEmpty)) {
            deltebtn.setVisibility(View.INVISIBLE);
        } else {
            deltebtn.setVisibility(View.VISIBLE);
        }
        // Same value as indexPos; it keys storedActorsByPosition and is handed to the edit
        // listener.
        final int  postion  =helper.getLayoutPosition() - getHeaderLayoutCount();
        imgear.setText("[" + modelName + "]");
        // The scope-based layout applies only when chosen actors or stored candidates are
        // non-empty; otherwise the final else shows a blank, editable box.
        if((signActores != null && signActores.size() > 0) || (signActoresStore != null && signActoresStore.size() > 0)){
            // Scope "3" offers a fixed candidate list, so the row shows a tappable text view in
            // place of the input box.
            if("3".equals(wfm.getSignerScope())){//指定签核人
                signerNames = new ArrayList<String>();
                // Candidates without a name are left out of both display lists.
                for(int i=0;signActoresStore != null && i<signActoresStore.size();i++){
                    if(signActoresStore.get(i).getActorEmpName() != null){
                        signerNames.add(signActoresStore.get(i).getActorEmpName());
                        signerActors.add(signActoresStore.get(i));
                    }
                }
                storedActorsByPosition.put(postion, signActoresStore);
                textView.setVisibility(View.VISIBLE);
                textView.setText("");
                empNo.setVisibility(View.GONE);
                // Chosen and stored actors are compared by employee number, not by object.
                if(signActores != null && signActores.size()>=1){
                    List<String> actorList = new ArrayList<String>();
                    List<String> storeActorList = new ArrayList<String>();
                    for(WfModelActor mol : signActores){
                        actorList.add(mol.getActorEmpNo());
                    }
                    for(WfModelActor store : signActoresStore != null ? signActoresStore : new ArrayList<WfModelActor>()){
                        storeActorList.add(store.getActorEmpNo());
                    }
                    // Names are shown only when every chosen employee number is among the stored
                    // candidates. Otherwise the text view stays empty.
                    if(storeActorList.containsAll(actorList)){//已选签核人都在候选签核人中
                        // Each named actor is added with a trailing comma: names A and B build
                        // "A,B," which is trimmed to "A,B".
                        String strings = "";
                        for(int i=0;i<signActores.size();i++){
                            if(signActores.get(i).getActorEmpName() != null){
                                strings = UiHelper.newBuilderFromString(strings).append(signActores.get(i).getActorEmpName()).append(",").toString();
                            }
                        }
                        // If no chosen actor has a name the string stays empty and the text keeps
                        // the empty value set above.
                        if(strings.length()>1){
                            textView.setText(strings.substring(0, strings.length()-1));
                        }
                    }
                }

                // "S" marks the fixed-candidate mode; scopes "1"/"2" and the no-actor case set
                // "Y", while any other scope leaves isEdit as it was.
                wfm.setIsEdit("S");//指定签核人
                // An empty selection records an empty value under this model's name.
                if(textView.getText().toString().equals("")){
                    if(modelValues.values().size() > 0){
                        modelValues.put(wfm.getModelName(), "");
                    } else{
                        modelValues.put(wfm.getModelName(), "");
                    }
                }
            } else if("1".equals(wfm.getSignerScope()) || "2".equals(wfm.getSignerScope())){
                textView.setVisibility(View.GONE);
                empNo.setVisibility(View.VISIBLE);
                wfm.setIsEdit("Y");
                empNo.setText(signActores != null && signActores.size() > 0 ? signActores.get(0).getActorEmpName() : "");
                empNo.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                empNo.setEnabled(true);
            } else {
                textView.setVisibility(View.GONE);
                empNo.setVisibility(View.VISIBLE);
                empNo.setEnabled(false);
                empNo.setText(signActores != null && signActores.size() > 0 ? signActores.get(0).getActorEmpName() : "");
                empNo.setBackgroundDrawable(null);
                empNo.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }else{
            // No actors at all: a blank, enabled box with a hint asking for an employee number.
            textView.setVisibility(View.GONE);
            empNo.setVisibility(View.VISIBLE);
            wfm.setIsEdit("Y");
            empNo.setText("");
            empNo.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            empNo.setHint("请输入工号");
            empNo.setEnabled(true);
        }
        // Listeners are built on every bind so each carries this row's model and index; a recycled
        // view would otherwise keep handlers for the row it showed before.
        helper.setOnClickListener(R.id.workflow_adapter_delete, new WorkflowModelRemoveListener(this, wfm, indexPos));
        textView.setOnClickListener(new WorkflowEditClickListener(this, wfm, signActoresStore, postion, textView));
        empNo.setOnEditorActionListener(new WorkflowEditorListener(this, empNo, wfm));
        empNo.setOnFocusChangeListener(new WorkflowFocusListener(this, indexPos, empNo));
    }


    /**
     * @see 显示指定签核人信息
     */
    public void showSignerDialog(final List signerList, final TextView tv, final WfModel model) {
        // Shows the candidate list. Confirm goes to SignerConfirmListener with the
        // same list, text view and model; cancel only dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dailog_view_select, null, false);
        final Button queren = (Button) view.findViewById(R.id.queren_btn);
        Button quxiao = (Button) view.findViewById(R.id.quxiaobtn);
        final ListView listView = (ListView) view.findViewById(R.id.listview);

        TextView beizhu = (TextView) view.findViewById(R.id.dailog_title);
        TextView zhushi = (TextView) view.findViewById(R.id.zhushi);

        beizhu.setText("签核人选择");
        zhushi.setVisibility(View.GONE);
        // The list adapter and the confirm listener get the same signerList instance.
        ActorCheckAdapter signerTypeAdapter = new ActorCheckAdapter(fragment.getActivity(), signerList);
        listView.setAdapter(signerTypeAdapter);

        queren.setOnClickListener(new SignerConfirmListener(this, model, signerList, tv, dialog));
        quxiao.setOnClickListener(new DismissClickListener(this, dialog));

        // Width, gravity and animation are applied after show(), through the dialog's window
        // attributes.
        dialog.setView(view);
        dialog.show();
        WindowManager windowManager = fragment.getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // The dialog spans the full display width.
        lp.width = width * 1;

        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中显示
        window.setWindowAnimations(R.style.mypopwindow_anim_style); // 添加动画
    }

    public List<WfModel> getModels() {
        return models;
    }

    public Map<String, String> getModelValues() {
        return modelValues;
    }

    /**
     * Does nothing unless both empNoInput and position are set; position indexes getData(), the
     * displayed list, not models.
     */
    public void confirmEmpNo() {
        if (empNoInput != null && position != null) {
            WfModel wfm = (WfModel) getData().get(position);
            String empNo = empNoInput.getText().toString();
            loadSignerByEmpNo(empNo, wfm);
        }
    }

    public void setModels(List<WfModel> models) {
        this.models = models;
    }

    /**
     * A null or empty number shows a Snackbar and sends nothing; otherwise the number is posted
     * with the user's token and the reply is handled later in the callback.
     */
    final void loadSignerByEmpNo(final String empNo, final WfModel model) {
        if (empNo == null || "".equals(empNo)) {
            Snackbar.make(fragment.getView(), "工号不能为空！", Snackbar.LENGTH_SHORT).show();
        } else {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                    Urls.queryPersonalInfoByEmpNo.getValue(), UiHelper.singletonMap("empNo", empNo), AppUtil.getToken(fragment.getActivity()),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean isEmpnotnull, String resultText, HttpJsonAsyncOptions options) {
                            // When the callback flag is false only a failure toast is shown and no
                            // model changes.
                            if (isEmpnotnull) {
                                JSONObject json = JSON.parseObject(resultText);
                                // The reply must carry an "emp" object; without one a not-found
                                // toast is shown.
                                JSONObject gson = json.getJSONObject("emp");
                                if (gson != null && !"".equals(gson)) {
                                    String mailAddress = gson.getString("mailAddress");
                                    String empName = gson.getString("empName");
                                    // An employee found without a name is rejected with a toast.
                                    if (empName == null || "".equals(empName)) {
                                        Toast.makeText(MainActivity.instance, "此工号姓名不存在，请重新输入！",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The actor is stored only when models is non-empty;
                                        // otherwise a toast and no change.
                                        if (models != null && models.size() > 0) {
                                            // One new actor replaces the row model's whole signer
                                            // list, and the same list instance goes to the
                                            // matching entry of models, so both hold the same
                                            // signer.
                                            List<WfModelActor> signActoresStoreList = new ArrayList<>();
                                            WfModelActor mc = new WfModelActor();
                                            mc.setActorEmpEmail(mailAddress);
                                            mc.setActorEmpName(empName);
                                            mc.setActorEmpNo(empNo);
                                            signActoresStoreList.add(mc);
                                            model.setSignActores(signActoresStoreList);
                                            for (WfModel wm : models) {
                                                // Matching is by model id and stops at the first
                                                // hit; a row model with a null id updates only
                                                // itself.
                                                if (model != null && model.getModelId() != null && model.getModelId().equals(wm.getModelId())) {
                                                    wm.setSignActores(signActoresStoreList);
                                                    break;
                                                }
                                            }
                                            // Rebinding runs convert again, which now finds a
                                            // non-empty actor list and shows the new name.
                                            notifyDataSetChanged();
                                            if (fragment != null) {
                                                // Any exception while hiding the keyboard, such as
                                                // the activity not being a BaseActivity, is caught
                                                // and ignored.
                                                try {
                                                    ((BaseActivity) (fragment.getActivity())).hideKeyboard(null);
                                                } catch (Exception e) {

                                                }
                                            }
                                        } else {
                                            Toast.makeText(MainActivity.instance, "完整签核路径不能为空，请重新申请提交！",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(MainActivity.instance, "此工号不存在，请重新输入！", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                    Toast.makeText(MainActivity.instance, "查询审核人信息失败！", Toast.LENGTH_SHORT)
                                            .show();
                            }
                        }
                    });
            HttpRequestHelper.sendRequest(fragment.getActivity(), options);
        }
    }

}
