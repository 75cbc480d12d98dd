/*
 * Click handler that only closes the dialog it holds, used for the selector's cancel button.
 */
package com.valnovo.ccifamily.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener{
    private final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
