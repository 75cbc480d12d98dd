/*
 * Handles the reply that loads a form's workflow steps. It converts the "modeles" array to WfModel
 * objects and gives each step a random UUID through setBiaoShi. For form "UNION-FJZJ" with a
 * communityer value, it makes the communityer the only signer of each president-review step. The
 * list then goes to the workflow adapter. Steps of type TaskModel or CustomModel are added to
 * signModels, and the fragment is told to refresh only when that list is not empty.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.common.UiHelper;

class WorkflowModelLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FragmentWorkflowFragment workflowFragment;
    final Map paramMap;

    WorkflowModelLoadCallback(FragmentWorkflowFragment workflowFragment, Map paramMap) {
        this.workflowFragment = workflowFragment;
        this.paramMap = paramMap;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b) {
            Log.i("queryFoxForm--2", paramMap.toString());
            Log.i("queryFoxForm--2111", s);
            JSONObject json = JSON.parseObject(s);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray;
            // Without a "modeles" array nothing in the fragment changes, not even the adapter.
            if ((jsonArray = json.getJSONArray("modeles")) != null) {
                workflowFragment.workflowModels = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WfModel>>() {
                }.getType());
                if (workflowFragment.workflowModels.size() > 0) {
                    for (WfModel m : workflowFragment.workflowModels) {
                        // Each load gives new ids, so the same step gets a different value every
                        // time the list is fetched.
                        m.setBiaoShi(UUID.randomUUID().toString());
                    }
                }
                if ("UNION-FJZJ".equals(workflowFragment.formNo) && workflowFragment.communityer != null){
                    // communityer is read as "empNo-name,email": for "X-Y,Z", split[0] is X, and
                    // split[1] gives members Y and Z, used as the employee number, name and email.
                    String[] split = workflowFragment.communityer.split("-");
                    String[] members = null;
                    if (split[1] != null){
                        members = split[1].split(",");
                    }
                    for (int i = 0; i < workflowFragment.workflowModels.size(); i++) {
                        // Both the traditional and simplified spellings of the step name are
                        // matched.
                        if ("社長審核".equals(workflowFragment.workflowModels.get(i).getModelName()) ||
                                "社长审核".equals(workflowFragment.workflowModels.get(i).getModelName())) {
                            WfModelActor wfModelActor = new WfModelActor();
                            wfModelActor.setActorEmpNo(split[0]);
                            wfModelActor.setActorEmpName(members[0]);
                            wfModelActor.setActorEmpEmail(members[1]);
                            // Existing actors are cleared, so the communityer actor becomes the
                            // only signer for that step. A step without an actor list gets one.
                            if (workflowFragment.workflowModels.get(i).getSignActores() != null){
                                workflowFragment.workflowModels.get(i).getSignActores().clear();
                            } else {
                                workflowFragment.workflowModels.get(i).setSignActores(new ArrayList<WfModelActor>());
                            }
                            workflowFragment.workflowModels.get(i).getSignActores().add(wfModelActor);
                        }
                    }
                }
                // The adapter gets every step, while signModels below gets only the signing types.
                workflowFragment.workflowAdapter.setModels(workflowFragment.workflowModels);
                for (WfModel wfModel : workflowFragment.workflowModels) {
                    // Only TaskModel and CustomModel steps are added; signModels is not cleared
                    // here, so matching steps are appended to whatever it already holds.
                    if ("TaskModel".equals(wfModel.getModelType()) || "CustomModel".equals(wfModel.getModelType())) {
                        workflowFragment.signModels.add(wfModel);
                    }
                }
                // The refresh runs only when there is at least one signing step.
                if (workflowFragment.signModels != null && workflowFragment.signModels.size() > 0) {
                    workflowFragment.notifyAdapterChanged();
                }
            }
        }
    }
}
