/*
 * Removes a workflow step and bridges the chain around it. Every transition in every model that
 * points at the removed step's model number is redirected to the removed step's first transition
 * target. Models sharing the removed step's biaoShi are then dropped from both the adapter's
 * models and its data, and the whole list is refreshed.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.valnovo.ccifamily.bean.WfModel;
import com.valnovo.ccifamily.bean.WfModelTransition;

import java.util.ArrayList;

class WorkflowModelRemoveListener implements View.OnClickListener {

    final AdapterWorkflowAdapter adapter;
    final WfModel model;
    final int position;

    WorkflowModelRemoveListener(AdapterWorkflowAdapter adapter, WfModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Iterating over a copy lets adapter.models be changed inside the loop without a
        // ConcurrentModificationException.
        ArrayList<WfModel> models = new ArrayList<>();
        models.addAll(adapter.models);

        if (adapter.models != null && adapter.models.size() > 0) {
            String biaoShi = model.getModelNo();
            for (WfModel wfModel : models) {

                if (wfModel.getTransitiones() != null && wfModel.getTransitiones().size() > 0) {
                    for (WfModelTransition modelTransition : wfModel.getTransitiones()) {
                        if (biaoShi.equals(modelTransition.getToTarget())) {
                            // The removed model must have at least one transition whenever another
                            // step points to it, or get(0) throws.
                            modelTransition.setToTarget(this.model.getTransitiones().get(0).getToTarget());
                        }
                    }
                }

                if (wfModel.getBiaoShi().equals(model.getBiaoShi())) {
                    adapter.notifyItemRemoved(position);
                    adapter.models.remove(wfModel);
                    adapter.getData().remove(model);
                }
            }
        }
        // Runs even when nothing matched, redrawing every row.
        adapter.notifyDataSetChanged();
    }

}
