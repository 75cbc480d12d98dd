/*
 * Counts ticks and unticks of injured parts in archiveIndex, allowing at most 10 ticked at once.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

class InjuredPartChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    InjuredPartChoiceListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked && fragment.archiveIndex < 10) {
            fragment.archiveIndex++;
        } else if (isChecked && fragment.archiveIndex >= 10) {
            // A tick past 10 is undone in injuredPartChecked, the dialog closes, a toast warns of
            // the limit and injuredPartDialog is shown again; the count stays at 10.
            fragment.archiveIndex = 10;
            fragment.injuredPartChecked[which] = false;
            dialog.dismiss();
            Toast.makeText(fragment.getActivity(), "受伤部位只能选择10条哦", Toast.LENGTH_SHORT).show();
            fragment.injuredPartDialog.show();
        } else if (!isChecked){
            fragment.archiveIndex--;
        }
    }
}
