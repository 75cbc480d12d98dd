/*
 * Handles a pick in one of three chained leave-application list dialogs, chosen by type. Type '1'
 * sets the leave type, '2' the leave subtype, and '3' a detail option for some subtypes, told
 * apart by kind. Each pick writes its label into the fragment's views. It may clear dates and
 * validation flags already entered so they don't outlive the choice they depended on. It then maps
 * the label back to a code by scanning the fragment's cached lists. A subtype that needs more
 * detail opens the type '3' dialog, so picks flow from type to subtype to detail.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.view.CustomDialog;

import app.common.UiHelper;

class ApplyLeaveDialogClickListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment fragment;

    /**
     * Only read when type is '3': 'X', 'S', 'J' or 'D' selects which option list and code field
     * the pick updates.
     */
    final String kind;

    /**
     * Selects the dialog level this listener serves: '1', '2' or '3'.
     */
    final String type;

    ApplyLeaveDialogClickListener(ApplyLeaveDetailFragment applyLeaveDetailFragment, String type, String kind) {
        this.fragment = applyLeaveDetailFragment;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label is read back from the dialog's list adapter, so the dialog must be an
        // AlertDialog built from a list of strings.
        String tmp = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
        dialog.dismiss();
        int i = 0;
        if ("1".equals(this.type)) {
            // Earlier picks are cleared only when a different leave type replaces one already
            // chosen and at least one dependent field has left its placeholder text. Picking the
            // same type again keeps them.
            if (!this.fragment.pickedLeaveType.equals("请点击进行获取") && !this.fragment.pickedLeaveType.equals(tmp) && (!UiHelper.textViewEquals(this.fragment.allDayStartView, "请点击进行获取") || !UiHelper.textViewEquals(this.fragment.allDayEndView, "请点击进行获取") || !UiHelper.textViewEquals(this.fragment.scheduleDateView, "请点击进行获取") || !UiHelper.textViewEquals(this.fragment.leaveSubTypeView, "请点击进行获取"))) {
                ApplyLeaveDetailFragment.resetLeaveDates(this.fragment);
                this.fragment.leaveSubTypeView.setText("请点击进行获取");
                this.fragment.balanceOk = "0";
                this.fragment.dateRangeOk = "0";
                this.fragment.updateSaveButton();
            }
            this.fragment.leaveTypeView.setText(tmp);
            // The all-day leave type shows the all-day date layout; every other type shows the
            // date-range layout.
            if ("全天假".equals(tmp)) {
                this.fragment.allDayLayout.setVisibility(View.VISIBLE);
                this.fragment.dateRangeLayout.setVisibility(View.GONE);
            } else {
                this.fragment.allDayLayout.setVisibility(View.GONE);
                this.fragment.dateRangeLayout.setVisibility(View.VISIBLE);
            }
            this.fragment.updateSaveButton();
            // The loop runs to the end, so with duplicate descriptions the last match sets
            // applyType. With no match, applyType keeps its previous value.
            while (i < this.fragment.leaveRecords.size()) {
                if (this.fragment.leaveTypeView.getText().toString().equals(this.fragment.leaveRecords.get(i).getApplyTypeValueDesc())) {
                    this.fragment.applyType = this.fragment.leaveRecords.get(i).getApplyType();
                }
                i++;
            }
        } else if ("2".equals(this.type)) {
            // Choosing annual leave while last year's remaining balance is above zero shows a
            // notice. The pick is then replaced by last year's leftover leave, so that subtype is
            // the one shown and coded.
            if ("年休假".equals(tmp) && Float.parseFloat(this.fragment.lastYearAnnualLeftView.getText().toString()) > 0.0F) {
                (new CustomDialog.Builder(this.fragment.getActivity())).setTitle("提示").setMessage("   請先請上年度剩餘年假！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                tmp = "上年度剩餘年假";
            }

            this.fragment.leaveSubTypeView.setText(tmp);
            // Unlike type '1', a subtype pick clears entered dates whenever any date field is
            // filled, even if the same subtype is picked again.
            if (!UiHelper.textViewEquals(this.fragment.allDayStartView, "请点击进行获取") || !UiHelper.textViewEquals(this.fragment.allDayEndView, "请点击进行获取") || !UiHelper.textViewEquals(this.fragment.scheduleDateView, "请点击进行获取")) {
                ApplyLeaveDetailFragment.resetLeaveDates(this.fragment);
                this.fragment.balanceOk = "0";
                this.fragment.dateRangeOk = "0";
                this.fragment.updateSaveButton();
            }
            this.fragment.updateSaveButton();
            // These four subtypes need one more choice. A type '3' dialog opens with their option
            // list and a kind letter that tells its listener which code to set. Other subtypes
            // stop here.
            if ("喪假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.fragment, "3", this.fragment.sangJiaNames.toArray(new String[0]), "S");
            } else if ("節育假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.fragment, "3", this.fragment.jieJiaNames.toArray(new String[0]), "J");
            } else if ("小產假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.fragment, "3", this.fragment.xiaoChanNames.toArray(new String[0]), "X");
            } else if ("產假(多胞胎生育)".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.fragment, "3", this.fragment.multipleBirthOptions, "D");
            }
            i = 0;
            // Maps the shown subtype label to leaveTypeCode, with the last match winning.
            while (i < this.fragment.cachedLeaves.size()) {
                if (this.fragment.leaveSubTypeView.getText().toString().equals(this.fragment.cachedLeaves.get(i).getLeaveTypeValueDesc())) {
                    this.fragment.leaveTypeCode = this.fragment.cachedLeaves.get(i).getLeaveType();
                }
                ++i;
            }
        } else if ("3".equals(this.type)) {
            // For 'X', 'S' and 'J', the matching column list is scanned for the picked
            // description, and its column value goes into that kind's own code field.
            if ("X".equals(this.kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.fragment.xiaoChanColumns.size()) {
                        if (tmp.equals(this.fragment.xiaoChanColumns.get(i).getValueDesc())) {
                            this.fragment.xiaoChanCode = this.fragment.xiaoChanColumns.get(i).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("S".equals(this.kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.fragment.sangJiaColumns.size()) {
                        if (tmp.equals(this.fragment.sangJiaColumns.get(i).getValueDesc())) {
                            this.fragment.sangJiaCode = this.fragment.sangJiaColumns.get(i).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("J".equals(this.kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.fragment.jieJiaColumns.size()) {
                        if (tmp.equals(this.fragment.jieJiaColumns.get(i).getValueDesc())) {
                            this.fragment.jieJiaCode = this.fragment.jieJiaColumns.get(i).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("D".equals(this.kind) && tmp != null) {
                // fetusCount is the number of babies minus one: twins give 1 and quintuplets give
                // 4. Any other label leaves it unchanged.
                if ("雙胞胎".equals(tmp)) {
                    this.fragment.fetusCount = 1;
                } else if ("三胞胎".equals(tmp)) {
                    this.fragment.fetusCount = 2;
                } else if ("四胞胎".equals(tmp)) {
                    this.fragment.fetusCount = 3;
                } else if ("五胞胎".equals(tmp)) {
                    this.fragment.fetusCount = 4;
                }
            }
            // A detail pick does not change the subtype label, so this re-derives the same
            // leaveTypeCode from it.
            i = 0;
            while (i < this.fragment.cachedLeaves.size()) {
                if (this.fragment.leaveSubTypeView.getText().toString().equals(this.fragment.cachedLeaves.get(i).getLeaveTypeValueDesc())) {
                    this.fragment.leaveTypeCode = this.fragment.cachedLeaves.get(i).getLeaveType();
                }
                ++i;
            }
        }
    }
}
