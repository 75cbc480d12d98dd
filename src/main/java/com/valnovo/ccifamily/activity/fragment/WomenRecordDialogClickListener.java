/*
 * Applies a choice from a list dialog to the women's record form, routed by mode. Mode 1 picks the
 * record type and switches between the pregnancy and breastfeeding sections. Modes 2, 4, 5 and 6
 * copy the chosen text into the area, birth times, danger or child count view. The choice is read
 * from the dialog's own list adapter at the clicked index, so the dialog must be an AlertDialog
 * whose list items are strings.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.CustomDialog;
import app.common.UiHelper;

class WomenRecordDialogClickListener implements DialogInterface.OnClickListener {
    final WomenRecordDetailFragment fragment;
    final int mode;

    WomenRecordDialogClickListener(WomenRecordDetailFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog adialog = (AlertDialog) dialog;
        Object selectText = adialog.getListView().getAdapter().getItem(which);
        // The dialog is dismissed before any branch runs, so even a refused record-type choice
        // closes the picker.
        dialog.dismiss();
        if (mode == 1) {
            // The type text is shown before the check, so if the choice is then refused,
            // recordTypeView shows 怀孕备案 while applyType keeps its old value.
            fragment.recordTypeView.setText((String) selectText);
            if (UiHelper.textViewEquals(fragment.recordTypeView, "怀孕备案")) {
                // hasPregnancyApply is compared as a string, so only the exact text "true" blocks
                // the choice; null or any other value allows it.
                if ("true".equals(fragment.hasPregnancyApply)) {
                    new CustomDialog.Builder(fragment.getActivity())
                            .setTitle("提示")
                            .setMessage("   有怀孕类别的申请单正在处理中，暂不能申请！")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    // applyType 1 shows the pregnancy section, hides the birth section and resets
                    // the birth-related fields to their prompts, so values entered under the other
                    // type are not carried over.
                    fragment.applyType = "1";
                    fragment.pregnancyInfoLayout.setVisibility(View.VISIBLE);
                    fragment.birthInfoLayout.setVisibility(View.GONE);
                    fragment.childBirthdayView.setText(R.string.pleaselect);
                    fragment.lateChildbirthView.setText("由系统自动算出");
                    fragment.breastfeedDateView.setText("由系统自动算出");
                }

            } else if (UiHelper.textViewEquals(fragment.recordTypeView, "哺乳备案")) {
                // This uses the same blocking rule as the pregnancy branch, but with
                // hasBreastfeedApply; the type text has already been set even if the choice is
                // refused.
                if ("true".equals(fragment.hasBreastfeedApply)) {
                    new CustomDialog.Builder(fragment.getActivity())
                            .setTitle("提示")
                            .setMessage("   有哺乳类别的申请单正在处理中，暂不能申请！")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    // applyType 2 mirrors type 1: the birth section is shown, the pregnancy
                    // section hidden, and the pregnancy fields reset to their prompts.
                    fragment.applyType = "2";
                    fragment.birthInfoLayout.setVisibility(View.VISIBLE);
                    fragment.pregnancyInfoLayout.setVisibility(View.GONE);
                    fragment.birthTimesView.setText(R.string.pleaselect);
                    fragment.pregnancyDateView.setText(R.string.pleaselect);
                    fragment.pregnancyTypeView.setText("由系统自动算出");
                    fragment.dueDateView.setText("由系统自动算出");
                }
            }
        } else if (mode == 2) {
            fragment.areaView.setText((String) selectText);
        } else if (mode == 4) {
            fragment.birthTimesView.setText((String) selectText);
        } else if (mode == 5) {
            fragment.dangerView.setText((String) selectText);
        } else if (mode == 6) {
            // No branch handles mode 3 or any mode above 6, so such selections only dismiss the
            // dialog.
            fragment.childCountView.setText((String) selectText);
        }
    }
}
