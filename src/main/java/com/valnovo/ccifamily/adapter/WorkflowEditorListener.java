/*
 * Editor-action handler for an employee-number field in AdapterWorkflowAdapter. When the
 * keyboard's Done action fires, it passes the typed text and the row's WfModel to the adapter's
 * loadSignerByEmpNo.
 */
package com.valnovo.ccifamily.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovo.ccifamily.bean.WfModel;

class WorkflowEditorListener implements TextView.OnEditorActionListener {
    final AdapterWorkflowAdapter owner;
    final EditText editText;
    final WfModel workflowModel;

    WorkflowEditorListener(AdapterWorkflowAdapter adapter, EditText text, WfModel model) {
        owner = adapter;
        editText = text;
        workflowModel = model;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.loadSignerByEmpNo(editText.getText().toString(), workflowModel);
        }
        // True is returned for every action, not only Done, so each editor action is reported as
        // handled.
        return true;
    }
}
