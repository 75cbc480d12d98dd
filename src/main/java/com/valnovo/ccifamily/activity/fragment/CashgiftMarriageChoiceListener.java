/*
 * Handles a pick in a single-choice dialog on the cash-gift application form. The picked label is
 * copied into the spouse field and decides which spouse rows are shown, and the cash type already
 * on screen decides whether the certificate date row appears.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import app.common.UiHelper;

class CashgiftMarriageChoiceListener implements android.content.DialogInterface.OnClickListener {
        final CashgiftApplyDetialFragment fragment;

        CashgiftMarriageChoiceListener(CashgiftApplyDetialFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            ListView listView = alertDialog.getListView();
            // The adapter item at the clicked index is the label text itself, which is why it is
            // cast to String below.
            Object item = listView.getAdapter().getItem(which);
            alertDialog.dismiss();

            fragment.spouseIsEmployeeText.setText((String) item);
            // "是" shows the spouse rows; any other choice also clears the partner employee number
            // before hiding its row and hint, so no old number stays in a hidden field.
            if ("是".equals(item)) {
                fragment.spouseFieldsLayout.setVisibility(View.VISIBLE);
                fragment.partnerEmpNoLayout.setVisibility(View.VISIBLE);
                fragment.partnerEmpNoHint.setVisibility(View.VISIBLE);
            } else {
                fragment.partnerEmpNoEdit.setText("");
                fragment.partnerEmpNoLayout.setVisibility(View.GONE);
                fragment.partnerEmpNoHint.setVisibility(View.GONE);
            }
            // For a cash type other than these two, the certificate date row keeps its current
            // visibility.
            if (UiHelper.textViewEquals(fragment.cashTypeText, "结婚")) {
                fragment.certificateDateLayout.setVisibility(View.VISIBLE);
            } else if (UiHelper.textViewEquals(fragment.cashTypeText, "生育")) {
                fragment.certificateDateLayout.setVisibility(View.GONE);
            }
        }
    }
