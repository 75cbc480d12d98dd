/*
 * When a loft is tapped, highlights it and shows that loft's floors in floorListView, scrolled to
 * the top. It records the loft's name and number, together with the first floor's name and number,
 * as the current selection.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valnovo.ccifamily.bean.Floor;
import com.valnovo.ccifamily.bean.Loft;

class WomenLoftItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WomenRecordDetailFragment fragment;

    WomenLoftItemClickListener(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WomenRecordDetailFragment.highlightItem(fragment, fragment.loftListView, position);
        // floorList is read from the fragment's loftList by position, while loftName and loftNo
        // come from the list view's adapter, so both are taken to hold lofts in the same order.
        fragment.floorList = fragment.loftList.get(position).getFloorList();
        fragment.floorListView.setAdapter(new ArrayAdapter<Floor>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.floorList));
        fragment.floorListView.setSelection(0);

        fragment.loftName = ((Loft) fragment.loftListView.getAdapter().getItem(position)).getLoftName();
        fragment.loftNo = ((Loft) fragment.loftListView.getAdapter().getItem(position)).getLoftNo();
        // With no floors, floorName and floorNo are cleared to "".
        if (fragment.floorList != null && fragment.floorList.size() > 0) {
            // The first floor is taken as the default, matching setSelection(0) above.
            fragment.floorName = ((Floor) fragment.floorListView.getAdapter().getItem(0)).getFloorName();
            fragment.floorNo = ((Floor) fragment.floorListView.getAdapter().getItem(0)).getFloorNo();
        } else {
            fragment.floorName = "";
            fragment.floorNo = "";
        }
    }
}
