package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Cash-gift type picker. position indexes both items and onCashTypeSelected, so items must follow
 * the popup list order.
 */
class CashgiftItemClickListener implements AdapterView.OnItemClickListener {
    final CashgiftApplyDetialFragment fragment;
    final String[] items;

    CashgiftItemClickListener(CashgiftApplyDetialFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.cashTypeText.setText(items[position]);
        CashgiftApplyDetialFragment.onCashTypeSelected(fragment, position);
        // Guarded so a popup that is no longer showing is not dismissed again.
        if (fragment.cashTypePopup.isShowing()) {
            fragment.cashTypePopup.dismiss();
        }
    }
}
