/*
 * Click handler for a workflow step's signer field, holding the adapter, the step model, a signer
 * list, the row position and the target text view. It acts only for steps whose isEdit is "S".
 * With no signers it shows a prompt in the adapter's fragment view and stops. Otherwise it opens
 * the adapter's signer dialog with the actors stored for that position.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.WfModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

class WorkflowEditClickListener implements View.OnClickListener {

    final AdapterWorkflowAdapter adapter;
    final WfModel model;
    final List list;
    final int position;
    final TextView textView;

    WorkflowEditClickListener(AdapterWorkflowAdapter adapter, WfModel model, List list, int position, TextView textView) {
        this.adapter = adapter;
        this.model = model;
        this.list = list;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {

        if ("S".equals(model.getIsEdit())) {

            // The list passed in only serves as a guard. The dialog receives the entry from
            // storedActorsByPosition for this position.
            if (list == null || list.size() == 0) {
                Snackbar.make(adapter.fragment.getView(), "请维护签核人！", Snackbar.LENGTH_SHORT).show();
                return;
            }

            adapter.showSignerDialog(adapter.storedActorsByPosition.get(position), textView, model);
        }
    }

}
