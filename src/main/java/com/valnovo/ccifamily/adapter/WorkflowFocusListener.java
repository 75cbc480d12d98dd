/*
 * Tracks which employee-number field in AdapterWorkflowAdapter is being edited. On focus gain it
 * writes the row position and EditText into the adapter's shared position and empNoInput fields;
 * on focus loss it clears both to null.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.EditText;

class WorkflowFocusListener implements View.OnFocusChangeListener {
    final AdapterWorkflowAdapter owner;
    final int position;
    final EditText editText;

    WorkflowFocusListener(AdapterWorkflowAdapter adapter, int itemPosition, EditText text) {
        owner = adapter;
        position = itemPosition;
        editText = text;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.position = position;
            owner.empNoInput = editText;
        } else {
            // Assigning null means owner.position is a boxed Integer, not an int.
            owner.position = null;
            owner.empNoInput = null;
        }
    }
}
