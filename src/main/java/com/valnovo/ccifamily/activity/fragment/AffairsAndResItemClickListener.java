/*
 * Handles a tap in the parent list. It highlights the row and rebuilds the child-area list from
 * the tapped entry's children. When children exist, it also records the parent's name and
 * preselects the first child's number.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valnovo.ccifamily.bean.RestaInfo;

import java.util.ArrayList;
import java.util.List;

class AffairsAndResItemClickListener implements AdapterView.OnItemClickListener {
    final AffairsAndResFragment fragment;
    /**
     * The click position indexes this list directly, so its order must match the rows of
     * restaListView.
     */
    final List items;

    AffairsAndResItemClickListener(AffairsAndResFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AffairsAndResFragment.highlightItem(fragment, fragment.restaListView, position);
        fragment.areaList = ((RestaInfo)items.get(position)).getChildren();
        // A null children list is replaced by an empty one, so the adapter always gets a list and
        // an entry without children shows an empty child list.
        fragment.areaListView.setAdapter(new ArrayAdapter(fragment.context, android.R.layout.simple_list_item_1, fragment.areaList != null ? fragment.areaList : new ArrayList()));
        // With no children, areaName and childAreaNo keep whatever values they held before.
        if(fragment.areaList != null &&  fragment.areaList.size() > 0) {
            fragment.areaName = ((RestaInfo) fragment.restaListView.getAdapter().getItem(position)).getAreaName();
            // childAreaNo defaults to the child at index 0 until a child tap overwrites it;
            // childAreaName is not set here.
            fragment.childAreaNo = ((RestaInfo) fragment.areaListView.getAdapter().getItem(0)).getAreaNo();
        }
    }
}
