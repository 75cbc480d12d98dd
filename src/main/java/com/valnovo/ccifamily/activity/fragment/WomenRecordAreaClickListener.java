/*
 * Handles a tap on an area in the dormitory picker. It highlights the area and loads its lofts,
 * and takes the floors of the first loft, or an empty list when there are no lofts. It rebuilds
 * the loft and floor lists with plain adapters and records the chosen area plus the first loft and
 * first floor as the current selection. Empty lists clear the loft and floor names and numbers to
 * empty strings.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import com.valnovo.ccifamily.bean.Area;
import com.valnovo.ccifamily.bean.Floor;
import com.valnovo.ccifamily.bean.Loft;

class WomenRecordAreaClickListener implements AdapterView.OnItemClickListener {

    final WomenRecordDetailFragment fragment;

    WomenRecordAreaClickListener(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        WomenRecordDetailFragment.highlightItem(fragment, fragment.areaListView, i);
        // getLoftList may return null; the checks below treat null like an empty list, but an
        // ArrayAdapter built on a null list reports zero items.
        fragment.loftList = fragment.areaList.get(i).getLoftList();
        if (fragment.loftList != null && fragment.loftList.size() > 0) {
            fragment.floorList = fragment.loftList.get(0).getFloorList();
        } else {
            fragment.floorList = new ArrayList<>();
        }
        fragment.loftListView.setAdapter(new ArrayAdapter<>(
                fragment.getActivity(), android.R.layout.simple_list_item_1,
                fragment.loftList));
        fragment.floorListView.setAdapter(new ArrayAdapter<>(
                fragment.getActivity(), android.R.layout.simple_list_item_1,
                fragment.floorList));
        // The area is read back from the adapter at the same index i, so the adapter must hold
        // Area objects in areaList order.
        fragment.areaName = ((Area) fragment.areaListView.getAdapter().getItem(i)).getAreaName();
        fragment.areaNo = ((Area) fragment.areaListView.getAdapter().getItem(i)).getAreaNo();
        if (fragment.loftList != null && fragment.loftList.size() > 0) {
            // The first loft and floor become the default selection, matching the floor list
            // loaded from loft 0 above.
            fragment.loftName = ((Loft) fragment.loftListView.getAdapter().getItem(0)).getLoftName();
            fragment.loftNo = ((Loft) fragment.loftListView.getAdapter().getItem(0)).getLoftNo();
        } else {
            fragment.loftName = "";
            fragment.loftNo = "";
        }
        if (fragment.floorList != null && fragment.floorList.size() > 0) {
            fragment.floorName = ((Floor) fragment.floorListView.getAdapter().getItem(0)).getFloorName();
            fragment.floorNo = ((Floor) fragment.floorListView.getAdapter().getItem(0)).getFloorNo();
        } else {
            fragment.floorName = "";
            fragment.floorNo = "";
        }
    }
}
