/*
 * Click handler that dismisses the AlertDialog given to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.valnovo.ccifamily.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{

       private final AlertDialog dialog;

        DismissClickListener(final AdapterWorkflowAdapter adapter, final AlertDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

    }
