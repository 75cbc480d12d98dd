/*
 * Switches the fragment to the tab at the stored position, then refreshes the tab display and
 * reloads data for it.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

class MySnatchTabClickListener implements View.OnClickListener {

    final int position;
    final MySnatchFragment fragment;

    MySnatchTabClickListener(MySnatchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // currentTab must be set first because updateTabs and loadData read it.
        fragment.currentTab = position;
        fragment.updateTabs();
        fragment.loadData();
    }
}
