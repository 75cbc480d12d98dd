package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.view.CustomDialog;

import app.common.UiHelper;

class ApplyLeaveDialogClickListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment this$0;

    final String val$kind;

    final String val$type;

    ApplyLeaveDialogClickListener(ApplyLeaveDetailFragment applyLeaveDetailFragment, String type, String kind) {
        this.this$0 = applyLeaveDetailFragment;
        this.val$type = type;
        this.val$kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String tmp = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
        dialog.dismiss();
        int i = 0;
        if ("1".equals(this.val$type)) {
            if (!this.this$0.pickedLeaveType.equals("请点击进行获取") && !this.this$0.pickedLeaveType.equals(tmp) && (!UiHelper.textViewEquals(this.this$0.allDayStartView, "请点击进行获取") || !UiHelper.textViewEquals(this.this$0.allDayEndView, "请点击进行获取") || !UiHelper.textViewEquals(this.this$0.scheduleDateView, "请点击进行获取") || !UiHelper.textViewEquals(this.this$0.leaveSubTypeView, "请点击进行获取"))) {
                ApplyLeaveDetailFragment.resetLeaveDates(this.this$0);
                this.this$0.leaveSubTypeView.setText("请点击进行获取");
                this.this$0.balanceOk = "0";
                this.this$0.dateRangeOk = "0";
                this.this$0.updateSaveButton();
            }
            this.this$0.leaveTypeView.setText(tmp);
            if ("全天假".equals(tmp)) {
                this.this$0.allDayLayout.setVisibility(View.VISIBLE);
                this.this$0.dateRangeLayout.setVisibility(View.GONE);
            } else {
                this.this$0.allDayLayout.setVisibility(View.GONE);
                this.this$0.dateRangeLayout.setVisibility(View.VISIBLE);
            }
            this.this$0.updateSaveButton();
            while (i < this.this$0.leaveRecords.size()) {
                if (this.this$0.leaveTypeView.getText().toString().equals(((LeaveApplyB) this.this$0.leaveRecords.get(i)).getApplyTypeValueDesc())) {
                    this.this$0.applyType = ((LeaveApplyB) this.this$0.leaveRecords.get(i)).getApplyType();
                }
                i++;
            }
        } else if ("2".equals(this.val$type)) {
            if ("年休假".equals(tmp) && Float.parseFloat(this.this$0.lastYearAnnualLeftView.getText().toString()) > 0.0F) {
                (new CustomDialog.Builder(this.this$0.getActivity())).setTitle("提示").setMessage("   請先請上年度剩餘年假！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                tmp = "上年度剩餘年假";
            }

            this.this$0.leaveSubTypeView.setText(tmp);
            if (!UiHelper.textViewEquals(this.this$0.allDayStartView, "请点击进行获取") || !UiHelper.textViewEquals(this.this$0.allDayEndView, "请点击进行获取") || !UiHelper.textViewEquals(this.this$0.scheduleDateView, "请点击进行获取")) {
                ApplyLeaveDetailFragment.resetLeaveDates(this.this$0);
                this.this$0.balanceOk = "0";
                this.this$0.dateRangeOk = "0";
                this.this$0.updateSaveButton();
            }
            this.this$0.updateSaveButton();
            if ("喪假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.this$0, "3", this.this$0.sangJiaNames.toArray(new String[0]), "S");
            } else if ("節育假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.this$0, "3", this.this$0.jieJiaNames.toArray(new String[0]), "J");
            } else if ("小產假".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.this$0, "3", this.this$0.xiaoChanNames.toArray(new String[0]), "X");
            } else if ("產假(多胞胎生育)".equals(tmp)) {
                ApplyLeaveDetailFragment.showOptionsDialog(this.this$0, "3", this.this$0.multipleBirthOptions, "D");
            }
            i = 0;
            while (i < this.this$0.cachedLeaves.size()) {
                if (this.this$0.leaveSubTypeView.getText().toString().equals(((LeaveApplyB) this.this$0.cachedLeaves.get(i)).getLeaveTypeValueDesc())) {
                    this.this$0.leaveTypeCode = ((LeaveApplyB) this.this$0.cachedLeaves.get(i)).getLeaveType();
                }
                ++i;
            }
        } else if ("3".equals(this.val$type)) {
            if ("X".equals(this.val$kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.this$0.xiaoChanColumns.size()) {
                        if (tmp.equals(((TableColumnDesc) this.this$0.xiaoChanColumns.get(i)).getValueDesc())) {
                            this.this$0.xiaoChanCode = ((TableColumnDesc) this.this$0.xiaoChanColumns.get(i)).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("S".equals(this.val$kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.this$0.sangJiaColumns.size()) {
                        if (tmp.equals(((TableColumnDesc) this.this$0.sangJiaColumns.get(i)).getValueDesc())) {
                            this.this$0.sangJiaCode = ((TableColumnDesc) this.this$0.sangJiaColumns.get(i)).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("J".equals(this.val$kind)) {
                if (tmp != null) {
                    i = 0;
                    while (i < this.this$0.jieJiaColumns.size()) {
                        if (tmp.equals(((TableColumnDesc) this.this$0.jieJiaColumns.get(i)).getValueDesc())) {
                            this.this$0.jieJiaCode = ((TableColumnDesc) this.this$0.jieJiaColumns.get(i)).getColumnValue();
                        }
                        ++i;
                    }
                }
            } else if ("D".equals(this.val$kind) && tmp != null) {
                if ("雙胞胎".equals(tmp)) {
                    this.this$0.fetusCount = 1;
                } else if ("三胞胎".equals(tmp)) {
                    this.this$0.fetusCount = 2;
                } else if ("四胞胎".equals(tmp)) {
                    this.this$0.fetusCount = 3;
                } else if ("五胞胎".equals(tmp)) {
                    this.this$0.fetusCount = 4;
                }
            }
            i = 0;
            while (i < this.this$0.cachedLeaves.size()) {
                if (this.this$0.leaveSubTypeView.getText().toString().equals(((LeaveApplyB) this.this$0.cachedLeaves.get(i)).getLeaveTypeValueDesc())) {
                    this.this$0.leaveTypeCode = ((LeaveApplyB) this.this$0.cachedLeaves.get(i)).getLeaveType();
                }
                ++i;
            }
        }
    }
}
