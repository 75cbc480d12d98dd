/*
 * Tap handler for the theme list of ContributeIndexActivity: it parcels the tapped ContributeInfo
 * under "ContributeThemeFragment.subjectInfo", adds the row position as "position", and starts
 * ContributeThemeActivity, which reads the entry back under that key.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ContributeThemeClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private final ContributeIndexActivity activity;

    ContributeThemeClickListener(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity,ContributeThemeActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes contributeInfoList directly, so that list must match the adapter's
        // rows.
        bundle.putParcelable("ContributeThemeFragment.subjectInfo",activity.contributeInfoList.get(position));
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
