/*
 * Handles a tap in the child-area list. It highlights the tapped row, then copies that row's area
 * name and area number into the fragment's childAreaName and childAreaNo fields.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.bean.RestaInfo;

class AffairsAndResAreaClickListener implements AdapterView.OnItemClickListener {
    final AffairsAndResFragment fragment;

    AffairsAndResAreaClickListener(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AffairsAndResFragment.highlightItem(fragment, fragment.areaListView, position);
        // Both fields are read from the adapter item at the same position, and that item must be a
        // RestaInfo or the cast throws.
        fragment.childAreaName = ((RestaInfo)fragment.areaListView.getAdapter().getItem(position)).getAreaName();
        fragment.childAreaNo = ((RestaInfo)fragment.areaListView.getAdapter().getItem(position)).getAreaNo();
    }
}
