package com.valnovo.ccifamily.ccm.activity;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Prompt dialogs of the exam screens: a builder preset with title and message; callers add the
 * buttons and show it.
 */
class DialogHelper {

    static class DialogBuilder extends AlertDialog.Builder {
        DialogBuilder(Context context) {
            super(context);
        }
    }

    static DialogBuilder build(Context context, String title, String message) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        return builder;
    }

    static DialogBuilder createBuilder(Context context, String title, String message) {
        return build(context, title, message);
    }
}
