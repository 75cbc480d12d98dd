/*
 * Handles a pick from the marriage status list dialog. The picked item is read from the dialog's
 * list adapter by position and the dialog is dismissed. Only when mode is "1" is the pick compared
 * with the value shown in marryStatusItem, a change recorded through modifiedFlag and
 * onModifiedFlagChanged, and the spouse view shown or hidden to match.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.valnovo.ccifamily.view.CustomDialog;

class MarriageOptionClickListener implements DialogInterface.OnClickListener {
    final PersonMarrayInfosFragment fragment;
    final String mode;

    MarriageOptionClickListener(PersonMarrayInfosFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // The cast requires this listener to be attached to an AlertDialog; any other
        // DialogInterface throws ClassCastException.
        AlertDialog alertDialog = (AlertDialog) dialog;
        ListView listView = alertDialog.getListView();
        Object SelectedItem = listView.getAdapter().getItem(position);
        alertDialog.dismiss();
        // Any mode other than "1" only dismisses the dialog.
        if ("1".equals(this.mode)) {
            // Picking the value already shown clears modifiedFlag and warns with a dialog instead
            // of editing, so an unchanged choice is not recorded as a modification.
            if (this.fragment.marryStatusItem.getTexttwo().equals((String) SelectedItem)) {
                this.fragment.modifiedFlag = "";
                this.fragment.onModifiedFlagChanged();
                new CustomDialog.Builder(this.fragment.getActivity())
                        .setTitle("\u63d0\u793a")
                        .setMessage("        \u6240\u4fee\u6539\u503c\u4e0d\u80fd\u4e0e\u539f\u503c\u76f8\u540c\uff01")
                        .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                String strs = (String) SelectedItem;
                this.fragment.marryStatusItem.setEditGone(strs);
                this.fragment.modifiedFlag = "1";
                this.fragment.onModifiedFlagChanged();
            }
            // Spouse fields are shown (VISIBLE) or hidden (GONE) in both branches, following
            // the picked item.
            if ("已婚".equals(SelectedItem)) {
                this.fragment.spouseView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.spouseView.setVisibility(View.GONE);
            }
        }
    }
}
