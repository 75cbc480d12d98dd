/*
 * On a tap in the floor list, highlights the tapped row and stores that floor's name and number on
 * the fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.bean.Floor;

class WomenRecordFloorClickListener implements AdapterView.OnItemClickListener {
    final WomenRecordDetailFragment fragment;

    WomenRecordFloorClickListener(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WomenRecordDetailFragment.highlightItem(this.fragment, this.fragment.floorListView, position);
        // Both values come from the adapter item at position, so the list's adapter must hold
        // Floor objects or the cast fails.
        this.fragment.floorName = ((Floor) this.fragment.floorListView.getAdapter().getItem(position)).getFloorName();
        this.fragment.floorNo = ((Floor) this.fragment.floorListView.getAdapter().getItem(position)).getFloorNo();
    }
}
